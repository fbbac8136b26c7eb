/*
 * A LoginScreen is built over fixed MainCanvas sizes with a channel that records sends. check()
 * reports which message its 2002 command shows, by reading the private bubbleLines of the
 * TimedTextMessage. Other tests type keys into the login field, move the focus between the two
 * fields and run the busy dialog's tips. Labels get distinct texts before each test and are
 * blanked after it, and the dialog is closed, because all of these are static.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;
import javax.microedition.rms.RecordStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The login screen's checks of the login and password fields before it registers (2002). */
public class LoginScreenTest {

    private final Vector sent = new Vector();

    private LoginScreen screen;

    @Before
    public void screen() {
        try {
            // Any failure, such as there being no store to delete, is ignored.
            RecordStore.deleteRecordStore("");
        } catch (Exception e) {
        }
        MainCanvas.viewWidth = MainCanvas.screenWidth = MainCanvas.clipWidth = 240;
        MainCanvas.viewHeight = MainCanvas.screenHeight = 300;
        MainCanvas.centerX = 120;
        MainCanvas.centerY = 150;
        MainCanvas.dialog = new TimedTextMessage();
        MainCanvas.activeDialog = null;
        PacketSender.getInstance().connection = new PacketChannel() {
            public void send(PacketBuffer buffer) {
                sent.addElement(buffer);
            }
        };
        // Distinct texts let each check tell which message was shown.
        Labels.enterLogin = "enter login";
        Labels.enterPassword = "enter password";
        Labels.loginTooShort = "too short";
        Labels.invalidPhone = "bad phone";
        screen = new LoginScreen();
    }

    @After
    public void blankLabels() {
        MainCanvas.closeDialog();
        Labels.enterLogin = Labels.enterPassword = Labels.loginTooShort = Labels.invalidPhone = "";
    }

    private String check(String login, String password) throws Exception {
        screen.loginField.setText(login);
        screen.passwordField.setText(password);
        // Clearing activeDialog first means the assertSame below proves this call opened the
        // dialog.
        MainCanvas.activeDialog = null;
        screen.onMessage(2002, null);
        assertSame(MainCanvas.dialog, MainCanvas.activeDialog);
        Field lines = TimedTextMessage.class.getDeclaredField("bubbleLines");
        lines.setAccessible(true);
        String text = "";
        String[] shown = (String[]) lines.get(MainCanvas.dialog);
        // The lines are joined with no separator.
        for (int i = 0; i < shown.length; i++) {
            text += shown[i];
        }
        return text;
    }

    @Test
    public void eachMissingOrWrongFieldShowsItsMessageAndSendsNothing() throws Exception {
        assertEquals("enter login", check("", ""));
        assertEquals("enter password", check("hero", ""));
        // The login "hero" is too short; the same password "pw1d" passes with the 40-character
        // login in the next test.
        assertEquals("too short", check("hero", "pw1d"));
        // An all-digit login is checked as a phone number.
        assertEquals("bad phone", check("1234567", "pw1d"));
        assertEquals(0, sent.size());
    }

    @Test
    public void goodDetailsAskToConfirmTheRegistration() throws Exception {
        String login = "hero1hero2hero3hero4hero5hero6hero7hero8";
        String text = check(login, "pw1d");
        assertTrue(text, text.indexOf(login) >= 0 && text.indexOf("pw1d") > text.indexOf(login));
        // The registration waits for confirmation: the left command 4000 goes back to the screen
        // and the right one is 8882, and nothing is sent yet.
        assertEquals(4000, MainCanvas.dialog.leftCommand.id);
        assertSame(screen, MainCanvas.dialog.leftCommand.target);
        assertEquals(8882, MainCanvas.dialog.rightCommand.id);
        assertEquals(0, sent.size());
    }

    /**
     * '.' ticks the field, '<' presses key 8 and any other character is pressed as its own key
     * code.
     */
    private String typed(String keys) {
        InputField field = screen.loginField;
        field.setText("");
        for (int i = 0; i < keys.length(); i++) {
            char key = keys.charAt(i);
            if (key == '.') {
                field.tick();
            } else {
                screen.keyPressed(key == '<' ? 8 : key);
            }
        }
        return field.getText();
    }

    @Test
    public void typedCharactersStayAndOnlyAQuickSecondDashBecomesAnUnderscore() throws Exception {
        InputField.qwerty = true;
        assertEquals("-a-", typed("-a-"));
        assertEquals("_", typed("-.-"));
        // One tick between the dashes makes "_", but twelve ticks leave "--", so only a quick
        // second dash is replaced.
        assertEquals("--", typed("-............-"));
        Field table = InputField.class.getDeclaredField("keyLetters");
        table.setAccessible(true);
        // keyLetters is a private static table. Entry 2 is set to "abc" and restored to "" in
        // finally because the change outlives this test.
        String[] keypad = (String[]) table.get(null);
        InputField.qwerty = false;
        keypad[2] = "abc";
        try {
            // Key 8 removes the first 'a', so the next press of 2 starts again at 'a' instead of
            // cycling on.
            assertEquals("a", typed("2<2"));
            screen.loginField.setText("xy");
            // At its maximum length of 2, further presses leave "xy" unchanged.
            screen.loginField.setMaxLength(2);
            screen.keyPressed('2');
            screen.keyPressed('2');
            assertEquals("xy", screen.loginField.getText());
        } finally {
            keypad[2] = "";
        }
    }

    @Test
    public void downMovesTheFocusRoundBothFieldsAsUpDoes() {
        MainCanvas.activeView = screen;
        // Two presses move the focus from login to password and back to login, so it wraps round
        // the two fields.
        MainCanvas.keys[8] = true;
        screen.handleInput();
        assertTrue(screen.passwordField.focused);
        MainCanvas.keys[8] = true;
        screen.handleInput();
        assertTrue(screen.loginField.focused);
        assertFalse(screen.passwordField.focused);
    }

    @Test
    public void theBusyDialogCyclesThroughTheTips() throws Exception {
        Labels.tips = new String[] { "first tip", "second tip" };
        try {
            MainCanvas.showProgress("connecting");
            // At frame 100 the busy dialog shows the second tip.
            MainCanvas.frameCounter = 100;
            screen.update();
            Field lines = TimedTextMessage.class.getDeclaredField("bubbleLines");
            lines.setAccessible(true);
            assertEquals("second tip", ((String[]) lines.get(MainCanvas.dialog))[0]);
        } finally {
            Labels.tips = new String[] { "" };
        }
    }
}
