// A squad of special units that are lost one at a time.
class SpecialSquad extends Squad {

	SpecialSquad(Character owner, String name, int count) {
		super(owner, name, count);
		special = true;
	}

	void loseOne() {
		count--;
	}

}
