package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.GameMidlet;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The client connects to the stand-in server: handshake, the -27 key, keyed traffic. */
public class ConnectionTest {

    private final List<String> log = new ArrayList<String>();

    @Test
    public void handshakeKeysTheTrafficOfBothSides() throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/StandInServer.java", "" + port).redirectErrorStream(true).start();
        new Thread() {
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(server.getInputStream()));
                    for (String line; (line = in.readLine()) != null;) {
                        synchronized (log) {
                            log.add(line);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }.start();
        MessageSender sender = MessageSender.getPrimaryInstance();
        try {
            waitFor("listening", 0);
            Config.originX2 = 176;
            Config.maxFrame = 208;
            sender.clearQueue();
            sender.connect("socket://127.0.0.1:", port);
            waitFor("screen=176x208", 0);
            int keyed = waitFor("keyed from now on", 0);
            for (int i = 0; i < 100 && sender.keyBytes == null; i++) {
                Thread.sleep(50);
            }
            String line = log.get(keyed);
            String[] hex = line.substring(line.indexOf('[', 3) + 1, line.lastIndexOf(']')).split(" ");
            byte[] key = new byte[hex.length];
            for (int i = 0; i < hex.length; i++) {
                key[i] = (byte) (Integer.parseInt(hex[i], 16) ^ (i > 0 ? key[i - 1] : 0));
            }
            assertArrayEquals(key, sender.keyBytes);
            assertTrue(sender.encrypted);
            assertEquals("stand-in server", GameMidlet.title);

            PacketSender.getInstance().sendKeepAlive();
            waitFor("<- -120 keep-alive", keyed);
        } finally {
            sender.stop();
            server.destroy();
        }
    }

    @Test
    public void keepAliveGoesOutWhenFiveSecondsHavePassed() {
        MessageSender sender = MessageSender.getPrimaryInstance();
        sender.clearQueue();
        PacketSender.elapsed = ImageUtil.nowMillis() - 4000L;
        PacketSender.lastFlushTime = ImageUtil.nowMillis();
        Log.checkTimeouts();
        assertEquals(0, MessageSender.getPacketQueue(sender).getQueue().size());
        PacketSender.elapsed = ImageUtil.nowMillis() - 6000L;
        Log.checkTimeouts();
        Log.checkTimeouts();
        assertEquals(1, MessageSender.getPacketQueue(sender).getQueue().size());
        assertEquals(-120, ((PacketBuffer) MessageSender.getPacketQueue(sender).getQueue().elementAt(0)).type);
        sender.clearQueue();
    }

    private int waitFor(String text, int from) throws InterruptedException {
        for (int t = 0; t < 300; t++) {
            synchronized (log) {
                for (int i = from; i < log.size(); i++) {
                    if (log.get(i).indexOf(text) >= 0) {
                        return i;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the server did not log \"" + text + "\": " + log);
    }
}
