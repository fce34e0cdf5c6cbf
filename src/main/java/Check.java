// An option that is on or off.
class Check {

	boolean set;

	boolean isSet() { return set; }

}
