import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;

// The look shared by the game's widgets.
class Widgets {

	static void configure(Choice choice) {
		choice.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
		choice.setBackground(new Color(220, 220, 220));
	}

}
