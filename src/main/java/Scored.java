/**
 * Contract for objects exposing an integer score and an active flag.
 */
interface Scored {

	int getScore ();

	boolean isActive ();

}
