// The kind an Item is of: its name, the side it serves and the group of kinds it belongs to.
class Def {

	String name;
	Character owner = null;
	String group = " ";		// " " for none

	Def(String name) {
		this.name = name;
	}

	String getName() { return name; }
	Character getOwner() { return owner; }
	String getGroup() { return group; }
	boolean inGroup(String key) { return group.equals(key); }

}
