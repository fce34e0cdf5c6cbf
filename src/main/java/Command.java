// Something the user can set off: a menu item or a text entry.
interface Command {

	void execute();

}
