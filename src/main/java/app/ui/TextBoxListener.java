package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextBoxListener implements CommandListener {

    private final TextBox textBox;
    private InputField active3;

    TextBoxListener(InputField flags, TextBox box) {
        active3 = flags;
        textBox = box;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command.getLabel().equals(Labels.confirmLabel)) {
            active3.setText(textBox.getString());
        }
        Base.handleInput(MainCanvas.instance);
        MainCanvas.instance.setFullScreenMode(" ".length() != 0);
        active3.autoRepeat = " ".length() != 0;
    }
}
