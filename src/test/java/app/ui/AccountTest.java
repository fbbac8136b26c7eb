/*
 * Registration and login run through PacketSender and MessageSender against a TestSupport server
 * on localhost, and the server's log lines and the client's dialog text are checked. The first
 * test connects, waits for the log to report keyed traffic, then registers, logs in with a wrong
 * password and then with the right one. It ends by polling until the client shows CharacterList.
 * The second test connects to a plain ServerSocket that never answers and drives canvas.step()
 * around MainCanvas.timeoutAt. Both share static MainCanvas state and the sender singletons, so
 * each stops them in finally.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

/** Register and log in through the client's senders: what the stand-in server receives and answers. */
public class AccountTest {

    /**
     * Runs once before any test of this class.
     */
    @BeforeClass
    public static void device() {
        TestSupport.device();
    }

    @Test
    public void aRegisteredLoginNeedsItsPassword() throws Exception {
        TestSupport server = new TestSupport();
        MessageSender sender = MessageSender.getPrimaryInstance();
        PacketSender client = PacketSender.getInstance();
        try {
            // The instance is not kept; it is built only for what its constructor sets up.
            new MainCanvas();
            MainCanvas.viewWidth = MainCanvas.screenWidth = 240;
            MainCanvas.dialog = new TimedTextMessage();
            sender.setListener(Flags.getListener());
            // Later PacketSender sends travel over the socket instead of any capturing channel
            // another test left installed.
            client.connection = sender;
            sender.connect("socket://127.0.0.1:", server.port);
            // The second argument is the log index to search from, so 0 searches the whole log.
            // Waiting for this line means the registration below goes out after the key has been
            // set.
            server.waitFor("keyed from now on", 0);

            client.sendRegistration("hero1", "pw1d", null, "");
            server.waitFor("<- -29 register login \"hero1\" password \"pw1d\" stored id none", 0);
            // shown() blocks until the reply's dialog is active, so this answer is read before the
            // next request is sent.
            assertEquals("Account hero1 registered.", shown());

            client.sendLogin("hero1", "nope", "", (byte) 0);
            server.waitFor("<- -29 login details: login \"hero1\" password \"nope\" constant \"\" mode 0 build", 0);
            assertEquals("Wrong password for hero1.", shown());

            client.sendLogin("hero1", "pw1d", "", (byte) 0);
            // After the server logs its 110 reply, the client is polled for up to 100 times 50 ms,
            // about 5 s, to switch its active view.
            server.waitFor("-> 110", 0);
            for (int t = 0; t < 100 && !(MainCanvas.activeView instanceof CharacterList); t++) {
                Thread.sleep(50);
            }
            assertTrue(MainCanvas.activeView instanceof CharacterList);
        } finally {
            sender.stop();
            server.stop();
        }
    }

    @Test
    public void anUnansweredLoginDropsTheConnectionAtItsDeadline() throws Exception {
        // Port 0 picks a free port. Nothing is ever written on this socket, so the login is never
        // answered.
        ServerSocket silent = new ServerSocket(0);
        MessageSender sender = MessageSender.getPrimaryInstance();
        final Vector lost = new Vector();
        try {
            MainCanvas canvas = new MainCanvas();
            // Only disconnects are recorded, with their primary flag, so the count checked at the
            // end is exact.
            sender.setListener(new InputListener() {
                public void onDisconnected(boolean primary) {
                    lost.addElement(Boolean.valueOf(primary));
                }

                public void onConnectFailed(boolean primary) {
                }

                public void onInput(PacketBuffer packet) {
                }

                public void setMuted(boolean status) {
                }
            });
            MainCanvas.loginScreen = new LoginScreen();
            MainCanvas.loginScreen.show();
            sender.connect("socket://127.0.0.1:", silent.getLocalPort());
            // Accepting completes the connection; the accepted socket is never used.
            silent.accept();
            for (int t = 0; t < 100 && !sender.active; t++) {
                Thread.sleep(50);
            }
            // With the deadline 30 s ahead, a step must leave the connection open.
            MainCanvas.timeoutAt = ImageUtil.nowMillis() + 30000L;
            canvas.step();
            assertTrue(sender.active);

            // A deadline 1 ms in the past makes the step drop the connection, report exactly one
            // disconnect and reset timeoutAt to 0.
            MainCanvas.timeoutAt = ImageUtil.nowMillis() - 1L;
            canvas.step();
            assertFalse(sender.active);
            assertEquals(1, lost.size());
            assertEquals(0L, MainCanvas.timeoutAt);
        } finally {
            sender.stop();
            silent.close();
        }
    }

    // the text of the message the client shows, once the server's answer has arrived
    private String shown() throws Exception {
        // bubbleLines is private, so it is read by reflection.
        Field lines = TimedTextMessage.class.getDeclaredField("bubbleLines");
        lines.setAccessible(true);
        String text = "";
        for (int t = 0; t < 100 && MainCanvas.activeDialog != MainCanvas.dialog; t++) {
            Thread.sleep(50);
        }
        String[] shown = (String[]) lines.get(MainCanvas.dialog);
        // A null array yields "".
        for (int i = 0; shown != null && i < shown.length; i++) {
            // Lines are joined with one space, so ["Wrong password", "for hero1."] gives "Wrong
            // password for hero1.".
            text += (i > 0 ? " " : "") + shown[i];
        }
        // Closing the dialog makes the next call wait for the next answer instead of finding this
        // dialog still active.
        MainCanvas.closeDialog();
        return text;
    }
}
