/*
 * The server side is played by hand on a ServerSocket to check the client's framing byte by byte.
 * The test reads the client's -29 handshake and answers with an unkeyed -27 message carrying the
 * 3-byte key raw. It then sends a small frame and a 70000-byte frame, each byte XORed with key(i),
 * and checks both arrive as packets. Next it reads a keyed -45 frame the client sends and closes
 * the socket to see exactly one loss reported. sendIndex and readIndex count the keyed bytes in
 * each direction and both start at 0 after the key message.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import org.junit.Test;

/** Frames as the wire format says, written and read here byte by byte against the client. */
public class FramingTest {

    /**
     * Filled by the sender's reader thread, so the test polls its size.
     */
    private final Vector received = new Vector();

    private final Vector states = new Vector();

    private final byte[] raw = { 0x11, 0x5A, (byte) 0xC3 };

    /**
     * Keeps counting across write() calls, because the key stream runs on through consecutive
     * frames.
     */
    private int sendIndex;

    private int readIndex;

    @Test
    public void keyedFramesBigFramesAndTheLossOfTheConnection() throws Exception {
        ServerSocket server = new ServerSocket(0);
        MessageSender sender = MessageSender.getSharedInstance();
        sender.setListener(new InputListener() {
            public void onDisconnected(boolean primary) {
                states.addElement("lost");
            }

            public void onConnectFailed(boolean primary) {
                states.addElement("failed");
            }

            public void onInput(PacketBuffer packet) {
                received.addElement(packet);
            }

            public void setMuted(boolean status) {
            }
        });
        try {
            sender.connect("socket://127.0.0.1:", server.getLocalPort());
            Socket socket = server.accept();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            // The handshake frame comes before any key: a type byte, an unsigned short length and
            // a body whose first byte must be 2.
            assertEquals(-29, in.readByte());
            byte[] handshake = new byte[in.readUnsignedShort()];
            in.readFully(handshake);
            assertEquals(2, handshake[0]);

            out.writeByte(-27);
            // The body is 11 bytes: the key length, 3 key bytes, an empty UTF string taking 2
            // bytes, an int and a byte.
            out.writeShort(1 + raw.length + 2 + 4 + 1);
            out.writeByte(raw.length);
            out.write(raw);
            out.writeUTF("");
            out.writeInt(7);
            out.writeByte(0);
            byte[] small = { 1, 2, 3 };
            // A small frame has its type and a 2-byte length, high byte first: 0 then 3.
            write(out, 5, small.length >> 8, small.length, small);
            byte[] big = new byte[70000];
            for (int i = 0; i < big.length; i++) {
                big[i] = (byte) i;
            }
            // A big frame writes the length low byte first, each byte minus 128, plus a third
            // byte. 70000 is 0x011170, so the bytes sent are 112-128 = -16, 17-128 = -111 and
            // 1-128 = -127.
            write(out, 66, (big.length & 0xFF) - 128, (big.length >> 8 & 0xFF) - 128, big, (big.length >> 16) - 128);
            out.flush();
            for (int i = 0; i < 100 && received.size() < 2; i++) {
                Thread.sleep(50);
            }
            assertEquals(2, received.size());
            PacketBuffer packet = (PacketBuffer) received.elementAt(0);
            assertEquals(5, packet.type);
            byte[] got = new byte[3];
            packet.getInput().readFully(got);
            assertArrayEquals(small, got);
            packet = (PacketBuffer) received.elementAt(1);
            assertEquals(66, packet.type);
            // available() is used as the payload length.
            got = new byte[packet.getInput().available()];
            packet.getInput().readFully(got);
            assertArrayEquals(big, got);

            PacketBuffer request = new PacketBuffer((byte) -45);
            request.getOutput().writeShort(300);
            sender.send(request);
            // The client's own frames are keyed from index 0 too: type -45, length 2 high byte
            // first, then the short 300.
            assertEquals(-45, read(in));
            // The & 0xFF on the low byte undoes the sign extension done in read().
            assertEquals(2, read(in) << 8 | read(in) & 0xFF);
            assertEquals(300, (read(in) & 0xFF) << 8 | read(in) & 0xFF);

            Thread.sleep(600);
            socket.close();
            for (int i = 0; i < 100 && states.isEmpty(); i++) {
                Thread.sleep(50);
            }
            // Exactly one "lost" is reported, and no "failed".
            assertEquals("[lost]", states.toString());
            assertTrue(!sender.isReady());
        } finally {
            sender.stop();
            server.close();
        }
    }

    /**
     * Each key byte is the XOR of raw[0] through raw[index % 3]. Index 0 gives raw[0], 2 gives all
     * three bytes, and 3 starts over at raw[0].
     */
    private byte key(int index) {
        byte k = 0;
        for (int i = 0; i <= index % raw.length; i++) {
            k ^= raw[i];
        }
        return k;
    }

    /**
     * The type, the two length bytes, any extra bytes and the payload are each XORed with the next
     * key byte in that order.
     */
    private void write(DataOutputStream out, int type, int length0, int length1, byte[] payload, int... more)
            throws Exception {
        out.writeByte(type ^ key(sendIndex++));
        out.writeByte(length0 ^ key(sendIndex++));
        out.writeByte(length1 ^ key(sendIndex++));
        for (int i = 0; i < more.length; i++) {
            out.writeByte(more[i] ^ key(sendIndex++));
        }
        for (int i = 0; i < payload.length; i++) {
            out.writeByte(payload[i] ^ key(sendIndex++));
        }
    }

    private int read(DataInputStream in) throws Exception {
        // The cast keeps the result sign-extended, so a -45 type compares equal to -45.
        return (byte) (in.readByte() ^ key(readIndex++));
    }
}
