package app.ui;

import app.game.AppMidlet;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextBoxListener implements CommandListener {

    private final TextBox textBox;
    private TextInputScreen active3;

    TextBoxListener(TextInputScreen flags, TextBox box) {
        active3 = flags;
        textBox = box;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command.getLabel().equals(Labels.confirmLabel)) {
            active3.handleInput(textBox.getString());
        }
        Base.handleInput(AppMidlet.state2);
        Config.instance.setFullScreenMode(" ".length() != 0);
        active3.active = " ".length() != 0;
    }
}
