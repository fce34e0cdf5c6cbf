// A squad that takes two losses: the first leaves it at rank 1, the second removes it.
class Veteran extends Squad {

	Veteran(Character owner, String name, int count) {
		super(owner, name, count);
		tapped = true;
	}

	void levelUp() {
		rank = 1;
	}

}
