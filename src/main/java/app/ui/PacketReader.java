/*
 * Runs a receive loop on a MessageSender's input stream. It turns each incoming frame into a
 * PacketBuffer and hands it to the connection's listener, except one packet type that carries the
 * key and session settings. Each frame is a type byte, then a two-byte or three-byte length, then
 * that many payload bytes. Once that handshake sets the encrypted flag, the type, length and
 * payload bytes pass through MessageSender.decryptByte. Reading stops on any read exception, after
 * which the listener learns whether the connection dropped or never got going.
 */
package app.ui;

import app.game.GameMidlet;
import java.io.IOException;

/**
 * A Runnable whose run blocks on stream reads for as long as the connection keeps delivering
 * frames.
 */
final class PacketReader implements Runnable {

	private MessageSender connection;

	private static String[] strings;
	
	static {
		initStrings();
	}
	
	private static void initStrings() {
        // Six slots: 0 to 3 build the traffic text in run, and 4 and 5 label the handshake log
        // line.
        strings = new String[0x4e ^ 0x48];
        strings["".length()] = xorDecode("", "");
        strings[" ".length()] = xorDecode("", "");
        strings["  ".length()] = xorDecode("", "");
        strings["   ".length()] = xorDecode("", "");
        strings[0x8a ^ 0x8e] = xorDecode("", "");
        strings[0x98 ^ 0x9d] = xorDecode("", "");
    }
	
    /**
     * XORs each character of encoded with the key character at the same position modulo the key
     * length, so the key repeats over longer input.
     */
    private static  String xorDecode(String encoded, String key) {
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = "".length();
        char[] encodedArray;
        int length = (encodedArray = encoded.toCharArray()).length;
        int i = "".length();
        while (i < length) {
            char encodedChar = encodedArray[i];
            decoded.append((char)(encodedChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
            "".length();
            if (0 != 0) {
                throw null;
            }
        }
        return decoded.toString();
    }	
	
	PacketReader(MessageSender connection) {
		this.connection = connection;
	}

	@Override
	public final void run() {
		try {
            PacketBuffer packet;
            byte type;
            byte[] data;
            // isReady is checked only between frames, so a frame already begun is read to its end
            // first.
            while (this.connection.isReady()) {
                type = this.connection.input.readByte();
                if (this.connection.encrypted) {
                    // The type byte itself is decrypted once encryption is on, so the choice of
                    // length format below uses the decrypted value.
                    type = MessageSender.decryptByte(this.connection, type);
                }
                // Types -32, -66, 11, -67, -74, -87 and 66 take the three-byte length in the else
                // branch; every other type takes two bytes.
                if (type != -(0x23 ^ 3) && type != -(0xda ^ 0x98) && type != (0x21 ^ 0x2a) && type != -(0x45 ^ 6) && type != -(0xdd ^ 0x97) && type != -(0x2d ^ 0x7a) && type != (0xc2 ^ 0x80)) {
                    int len;
                    if (this.connection.encrypted) {
                        final byte high = this.connection.input.readByte();
                        final byte low = this.connection.input.readByte();
                        // Both masks come to 255 and the shift to 8, so decrypted bytes 0x01 and
                        // 0x2C give a length of 300 (1 * 256 + 44).
                        len = (MessageSender.decryptByte(this.connection, high) & 99 + 60 - -69 + 27) << (0x48 ^ 0x40) | MessageSender.decryptByte(this.connection, low) & 107 + 240 - 142 + 50;
                    }
                    else {
                        len = this.connection.input.readUnsignedShort();
                    }
                    data = new byte[len];
                    int chunk = "".length();
                    int offset = "".length();
                    // read may return fewer bytes than asked, so this loops until len bytes have
                    // arrived or the stream ends (-1), which leaves the rest of data as zeros.
                    while (chunk != -" ".length() && offset < len) {
                        chunk = this.connection.input.read(data, offset, len - offset);
                        if (chunk > 0) {
                            offset += chunk;
                            // Each chunk adds 5 on top of its payload bytes.
                            this.connection.bytesReceived += chunk + (0x35 ^ 0x30);
                            final int traffic = MessageSender.getPrimaryInstance().bytesReceived + MessageSender.getPrimaryInstance().bytesSent;
                            // traffic is the primary instance's received plus sent total, shown as
                            // whole multiples of 1024 and then the remainder divided by 102, so
                            // 2560 gives 2 and 5.
                            this.connection.trafficText = traffic / (373 + 75 - -108 + 468) + strings["".length()] + traffic % (21 + 923 - 133 + 213) / (0x11 ^ 0x77) + strings[" ".length()];
                        }
                    }
                    // The payload is decrypted only after it has been fully read, one byte at a
                    // time in order.
                    if (this.connection.encrypted) {
                        for (int k = "".length(); k < data.length; ++k) {
                            data[k] = MessageSender.decryptByte(this.connection, data[k]);
                        }
                    }
                    packet = new PacketBuffer(type, data);
                }
                else {
                    // These types carry a three-byte length, each byte offset by 128
                    int len = MessageSender.decryptByte(this.connection, this.connection.input.readByte()) + (88 + 71 - 91 + 60);
                    // Unlike the two-byte branch, these length bytes go through decryptByte
                    // whether or not encrypted is set.
                    int middle = MessageSender.decryptByte(this.connection, this.connection.input.readByte()) + (126 + 113 - 204 + 93);
                    // Shift binds looser than addition, so the size is first + (middle << 8) +
                    // (third << 16); offset values 4, 1 and 0 give 260.
                    data = new byte[len += (MessageSender.decryptByte(this.connection, this.connection.input.readByte()) + (6 + 28 - -53 + 41) << (0x12 ^ 0x1a)) + middle << (0x86 ^ 0x8e)];
                    int chunk = "".length();
                    int offset = "".length();
                    while (chunk != -" ".length() && offset < len) {
                        chunk = this.connection.input.read(data, offset, len - offset);
                        if (chunk > 0) {
                            offset += chunk;
                            this.connection.bytesReceived += chunk + (0x2d ^ 0x28);
                            final int traffic = MessageSender.getPrimaryInstance().bytesReceived + MessageSender.getPrimaryInstance().bytesSent;
                            this.connection.trafficText = traffic / (662 + 61 - 612 + 913) + strings["  ".length()] + traffic % (57 + 135 - -404 + 428) / (0x44 ^ 0x22) + strings["   ".length()];
                        }
                    }
                    if (this.connection.encrypted) {
                        for (int k = "".length(); k < data.length; ++k) {
                            data[k] = MessageSender.decryptByte(this.connection, data[k]);
                        }
                    }
                    packet = new PacketBuffer(type, data);
                }
                if (packet == null) {
                    break;
                }
                try {
                    // Type -27 is the handshake, which is handled here instead of being passed to
                    // the listener.
                    if (packet.type == -(0x61 ^ 0x7a)) {
                        this.readHandshake(packet);
                    }
                    else {
                        this.connection.listener.onInput(packet);
                    }
                }
                catch (Exception ex) {
                    // A listener exception is printed and does not end the loop.
                    ex.printStackTrace();
                }
            }
        }
		catch (Exception e) {
            // a failed read ends the reading loop
        }
        // Only a connection still marked active reports. More than 500 ms after nextAttemptTime
        // counts as a dropped connection, and anything sooner counts as a failed connect.
        if (this.connection.active) {
            if (this.connection.listener != null) {
                if (System.currentTimeMillis() - this.connection.nextAttemptTime > 500L) {
                    this.connection.listener.onDisconnected(this.connection.primary);
                }
                else {
                    this.connection.listener.onConnectFailed(this.connection.primary);
                }
            }
            if (this.connection.socket != null) {
                this.connection.stop();
            }
        }
	}
	
	private void readHandshake(PacketBuffer packet) {
        try
        {
            final byte size = packet.getInput().readByte();
            // The key length comes from a single signed byte.
            connection.keyBytes = new byte[size];
            for (int i = "".length(); i < size; ++i)
            {
                try
                {
                    connection.keyBytes[i] = packet.getInput().readByte();
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                    // A failed read leaves that key byte at zero and moves on to the next.
                    continue;
                }
            }
            // each key byte is stored xor-chained to the one before it
            for (int i = "".length(); i < (connection.keyBytes.length                    - " ".length()); i++)
            {
                // The chaining is cumulative, so raw bytes 1, 2 and 4 become 1, 3 and 7.
                connection.keyBytes[i + " ".length()] ^= connection.keyBytes[i];
            }
            // From here on, the run loop decrypts every type, length and payload byte with
            // keyBytes.
            connection.encrypted = (" ".length() != 0);
            GameMidlet.title = packet.getInput().readUTF();
            GameMidlet.order = packet.getInput().readInt();
            int flag;
            if (packet.getInput().readByte() != 0) {
                flag = " ".length();
            }
            else {
                flag = "".length();
            }
            // Any nonzero flag byte sets titlePanelWanted.
            GameMidlet.titlePanelWanted = ((flag & " ".length()) != 0x0);
            System.out.println(strings[0x78 ^ 0x7c] + connection.encrypted + strings[0xb7 ^ 0xb2] + GameMidlet.titlePanelWanted);
            // Only the primary connection opens the title panel.
            if (this.connection.primary && GameMidlet.titlePanelWanted) {
                MainCanvas.showTitlePanel();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
	}
}
