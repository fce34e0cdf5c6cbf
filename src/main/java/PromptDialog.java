// A modeless window that shows lines of text.
class PromptDialog extends InputDialog {

	PromptDialog(Game game, StringList lines) {
		super(game, game.getFrame(), game.getPromptDialogPos());
		for (int i = 1; i <= lines.size(); i++)
			addLabel(lines.getTextAt(i));
	}

}
