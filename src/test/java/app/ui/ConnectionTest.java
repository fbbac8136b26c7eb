/*
 * The client connects to a TestSupport server, and the handshake is checked through the server's
 * log. The key bytes the log reports are rebuilt and compared with sender.keyBytes, and the
 * server's text panel must open and close on key -7. A keep-alive sent afterwards must appear in
 * the log after the key line. A second test drives Util.checkTimeouts with back-dated timestamps
 * and a recording channel. It then restores PacketSender's connection to the primary MessageSender
 * for the tests that follow.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.game.GameMidlet;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

/** The client connects to the stand-in server: handshake, the -27 key, keyed traffic. */
public class ConnectionTest {

    @BeforeClass
    public static void device() {
        TestSupport.device();
        // One canvas is built for every test here.
        new MainCanvas();
    }

    @Test
    public void handshakeKeysTheTrafficOfBothSidesAndOpensTheServersTextPanel() throws Exception {
        TestSupport server = new TestSupport();
        MessageSender sender = MessageSender.getPrimaryInstance();
        try {
            MainCanvas.viewWidth = 176;
            MainCanvas.viewHeight = 208;
            // Clearing the queue keeps packets left queued by an earlier test off this connection.
            sender.clearQueue();
            sender.connect("socket://127.0.0.1:", server.port);
            // The handshake must carry the view size set just above.
            server.waitFor("screen=176x208", 0);
            int keyed = server.waitFor("keyed from now on", 0);
            // Polls for up to about 5 s until the client has its key and has opened the server's
            // dialog.
            for (int i = 0; i < 100 && (sender.keyBytes == null || MainCanvas.activeDialog == null); i++) {
                Thread.sleep(50);
            }
            String line = server.log.get(keyed);
            // The hex values lie between the first '[' after index 3 and the last ']'.
            String[] hex = line.substring(line.indexOf('[', 3) + 1, line.lastIndexOf(']')).split(" ");
            byte[] key = new byte[hex.length];
            for (int i = 0; i < hex.length; i++) {
                // Each logged byte is XORed with the previous rebuilt byte, so logged 01 03
                // rebuilds to 01 02.
                key[i] = (byte) (Integer.parseInt(hex[i], 16) ^ (i > 0 ? key[i - 1] : 0));
            }
            assertArrayEquals(key, sender.keyBytes);
            assertTrue(sender.encrypted);
            assertTrue(GameMidlet.title.startsWith("Stand-in server"));
            assertTrue(MainCanvas.activeDialog instanceof TextPanel);
            MainCanvas.activeDialog.keyPressed(-7);
            MainCanvas.activeDialog.handleInput();
            assertNull(MainCanvas.activeDialog);

            PacketSender.getInstance().sendKeepAlive();
            // Searching from the key line's index matches only a keep-alive logged after keying.
            server.waitFor("<- -120 keep-alive", keyed);
        } finally {
            sender.stop();
            server.stop();
        }
    }

    @Test
    public void keepAliveAndFlushGoOutWhenFiveSecondsHavePassed() {
        final Vector sent = new Vector();
        PacketSender.getInstance().connection = new PacketChannel() {
            public void send(PacketBuffer buffer) {
                sent.addElement(buffer);
            }
        };
        try {
            // 4 s since the last keep-alive is not enough to send one.
            PacketSender.lastKeepAliveTime = ImageUtil.nowMillis() - 4000L;
            PacketSender.lastFlushTime = ImageUtil.nowMillis();
            Util.checkTimeouts();
            assertEquals(0, sent.size());
            PacketSender.lastKeepAliveTime = ImageUtil.nowMillis() - 6000L;
            Util.checkTimeouts();
            // Two calls after 6 s still send only one keep-alive, because the send resets the
            // timestamp.
            Util.checkTimeouts();
            assertEquals(1, sent.size());
            assertEquals(-120, ((PacketBuffer) sent.elementAt(0)).type);
            PacketSender.lastFlushTime = ImageUtil.nowMillis() - 6000L;
            Util.checkTimeouts();
            assertEquals(-121, ((PacketBuffer) sent.lastElement()).type);
        } finally {
            // Later tests expect PacketSender to send through the primary connection again.
            PacketSender.getInstance().connection = MessageSender.getPrimaryInstance();
        }
    }
}
