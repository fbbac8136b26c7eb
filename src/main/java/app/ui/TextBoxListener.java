/*
 * Handles commands from a text-entry screen. A command labelled with the confirm label copies the
 * box's text into the InputField. Every command returns to the full-screen main canvas and marks
 * the field's editor as closed.
 */
package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextBoxListener implements CommandListener {

    private final TextBox textBox;
    private InputField field;

    TextBoxListener(InputField inputField, TextBox box) {
        field = inputField;
        textBox = box;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Any other label leaves the field's text unchanged.
        if (command.getLabel().equals(Labels.confirmLabel)) {
            field.setText(textBox.getString());
        }
        Base.show(MainCanvas.instance);
        MainCanvas.instance.setFullScreenMode(" ".length() != 0);
        field.editorClosed = " ".length() != 0;
    }
}
