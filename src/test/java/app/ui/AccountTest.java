package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/** Register and log in through the client's senders: what the stand-in server receives and answers. */
public class AccountTest {

    private final List<String> log = new ArrayList<String>();

    @BeforeClass
    public static void device() {
        if (DeviceFactory.getDevice() == null) {
            Headless.main(new String[] {"--rms", "memory"});
        }
    }

    @Test
    public void aRegisteredLoginNeedsItsPassword() throws Exception {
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
        PacketSender client = PacketSender.getInstance();
        try {
            waitFor("listening");
            new Config();
            Config.originX2 = Config.screenWidth = 240;
            Config.dialog = new TimedTextMessage();
            sender.setListener(Flags.getListener());
            client.connection = sender;
            sender.connect("socket://127.0.0.1:", port);
            waitFor("keyed from now on");

            client.sendRecord("hero1", "pw1d", null, "");
            waitFor("<- -29 register login \"hero1\" password \"pw1d\" stored id none");
            assertEquals("Account hero1 registered.", shown());

            client.sendTriple("hero1", "nope", "", (byte) 0);
            waitFor("<- -29 login details: login \"hero1\" password \"nope\" constant \"\" mode 0 build");
            assertEquals("Wrong password for hero1.", shown());

            client.sendTriple("hero1", "pw1d", "", (byte) 0);
            waitFor("-> 110");
            for (int t = 0; t < 100 && !(Config.activeStep instanceof hasBest); t++) {
                Thread.sleep(50);
            }
            assertTrue(Config.activeStep instanceof hasBest);
        } finally {
            sender.stop();
            server.destroy();
        }
    }

    // the text of the message the client shows, once the server's answer has arrived
    private String shown() throws Exception {
        Field lines = TimedTextMessage.class.getDeclaredField("bubbleLines");
        lines.setAccessible(true);
        String text = "";
        for (int t = 0; t < 100 && Config.currentTarget != Config.dialog; t++) {
            Thread.sleep(50);
        }
        String[] shown = (String[]) lines.get(Config.dialog);
        for (int i = 0; shown != null && i < shown.length; i++) {
            text += (i > 0 ? " " : "") + shown[i];
        }
        Config.closeDialog();
        return text;
    }

    private void waitFor(String text) throws InterruptedException {
        for (int t = 0; t < 300; t++) {
            synchronized (log) {
                for (int i = 0; i < log.size(); i++) {
                    if (log.get(i).indexOf(text) >= 0) {
                        return;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the server did not log \"" + text + "\": " + log);
    }
}
