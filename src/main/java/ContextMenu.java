/*
 * A popup menu whose entries are kept in a Settings list as well as in the menu; an action event
 * is routed by comparing its source with each stored entry and executing the one that matches.
 */
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContextMenu extends PopupMenu {

	Game controller;
	Settings items;

	ContextMenu(Game controller) {
		this.controller = controller;
		items = new Settings(this.controller);
	}

	void addItem(ActionListener listener, String label, String command) {
		// Separators go only between entries, never before the first one.
		if (items.size() > 0)
			addSeparator();
		ActionMenuItem item = new ActionMenuItem(controller, label,
				command);
		items.append(item);
		add(item);
		item.addActionListener(listener);
	}

	void fireItem(ActionEvent e) {
		boolean fired = false;
		boolean stopAfterFirst = Settings.stopAfterFirst;
		// The index runs from 1 through size(), and getCommand passes it unchanged to elementAt.
		for (int i = 1; (i <= items.size()) && fired == false; i++) {
			if (e.getSource() == this.getCommand(i)) {
				getCommand(i).execute();
				fired = true;
			}
			if (stopAfterFirst)
				break;
		}
	}

	Command getCommand(int i) {
		return (Command) items.elementAt(i);
	}

}
