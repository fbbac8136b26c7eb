/*
 * Setup shared by several tests. device starts the headless emulator once per JVM. Each instance
 * launches a server process on a free port, collects its output lines into log on a reader thread,
 * and blocks until the server logs "listening". waitFor polls that log and stop kills the process.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/** What several tests set up: the emulator's device, and the stand-in server (stubs/) on a free port. */
final class TestSupport {

    /**
     * Guarded by its own monitor because the reader thread appends to it while waitFor scans it.
     */
    final List<String> log = new ArrayList<String>();

    final int port;

    private final Process server;

    static void device() {
        // The device check means only the first caller starts the emulator.
        if (DeviceFactory.getDevice() == null) {
            Headless.main(new String[] {"--rms", "memory"});
        }
    }

    TestSupport() throws Exception {
        // Binding port 0 lets the system pick a free port, which is then released for the server
        // to bind.
        ServerSocket probe = new ServerSocket(0);
        port = probe.getLocalPort();
        probe.close();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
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
        waitFor("listening", 0);
    }

    // the index of the first line of the server's log, from line `from` on, that holds the text
    int waitFor(String text, int from) throws InterruptedException {
        // Makes 300 tries 50 ms apart, about 15 s, then fails with the whole log so far.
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

    void stop() {
        server.destroy();
    }
}
