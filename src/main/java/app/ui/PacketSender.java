package app.ui;

import java.io.IOException;

/**
 * Builds outgoing packets and hands them to the shared connection.
 */
public final class PacketSender {
    public static long lastSentTime;
    public static boolean enabled;
    public static long elapsed;
    public static long bytesSent;
    private static String[] strings;
    private static PacketSender instance;
    Connection connection = ConnectionProvider.get();
    public static long lastFlushTime;

    static {
        initStrings();
    }

    /**
     * Sends a packet with only its type byte, -33, and no payload.
     */
    public final void sendEmptyPacket() {
        Log.info(strings[51]);
        PacketBuffer m = null;
        try {
            m = new PacketBuffer((byte) -33);
            connection.visit(m);
        } catch (Exception ext0) {
            ext0.printStackTrace();
        } finally {
            m.close();
        }
    }

    public final void sendByte2(int i) {
        Log.info(strings[59]);
        PacketBuffer m = null;
        try {
            m = new PacketBuffer((byte) -91);
            m.getOutput().writeByte(i);
            connection.visit(m);
        } catch (Exception ext1) {
            ext1.printStackTrace();
        } finally {
            m.close();
        }
    }

    public final void sendInt3(int i) {
        PacketBuffer m = new PacketBuffer((byte) -78);
        try {
            m.getOutput().writeInt(i);
            connection.visit(m);
            m.close();
        } catch (Exception _ex) {
        }
    }

    public final void sendIntChecked(int i) {
        Log.info(strings[60]);
        PacketBuffer m = null;
        try {
            m = new PacketBuffer((byte) -118);
            m.getOutput().writeInt(i);
            connection.visit(m);
        } catch (Exception ext2) {
            ext2.printStackTrace();
        } finally {
            m.close();
        }
    }

    /**
     * The payload is a leading byte 2, then s, i and j in that order. The receiver depends on this
     * order, so any change must match on both sides.
     */
    public final void sendTagged(String s, int i, int j) {
        PacketBuffer m = new PacketBuffer((byte) -28);
        try {
            m.getOutput().writeByte(2);
            m.getOutput().writeUTF(s);
            m.getOutput().writeByte(i);
            m.getOutput().writeByte(j);
            Log.info(strings[38] + s + strings[39] + i + strings[40] + j);
        } catch (Exception ext3) {
            ext3.printStackTrace();
        }
        // This call sits outside the try, so it runs even when one of the writes above threw.
        connection.visit(m);
    }

    public final void sendShort3(short word0) {
        PacketBuffer m = null;
        try {
            m = new PacketBuffer((byte) 27);
            m.getOutput().writeShort(word0);
            connection.visit(m);
        } catch (Exception ext4) {
            ext4.printStackTrace();
        } finally {
            m.close();
        }
    }

    public final void sendIntOrClose(int i) {
        PacketBuffer m = null;
        try {
            m = new PacketBuffer((byte) -38);
            m.getOutput().writeInt(i);
            connection.visit(m);
        } catch (Exception ext5) {
        } finally {
            m.close();
        }
    }

    /**
     * This method never returns normally. Every call ends in an UnsupportedOperationException,
     * whatever the arguments.
     */
    void rejectUnsupported(String responseText, Object taskHandle) {
        throw new UnsupportedOperationException(strings[74]);
    }

    /**
     * byte1 and s are written only when byte0 is 2 or 4. For any other value the packet holds just
     * byte0, so a reader must branch on that first byte.
     */
    public final void sendCommand(byte byte0, byte byte1, String s) {
        PacketBuffer m = null;
        try {
            m = new PacketBuffer((byte) -46);
            m.getOutput().writeByte(byte0);
            if (byte0 == 2 || byte0 == 4) {
                m.getOutput().writeByte(byte1);
                m.getOutput().writeUTF(s);
                Log.info(strings[21] + s);
            }
            connection.visit(m);
        } catch (Exception ext6) {
            ext6.printStackTrace();
        } finally {
            m.close();
        }
    }

    public final void sendEmpty() {
        PacketBuffer m = null;
        try {
            m = new PacketBuffer((byte) 29);
            connection.visit(m);
        } catch (Exception ext7) {
            ext7.printStackTrace();
        } finally {
            m.close();
        }
    }

    /**
     * byte1 goes on the wire only when byte0 is non-zero. For example, (0, 5) sends one payload
     * byte and (3, 5) sends two. The log line shows both values either way.
     */
    public final void sendBytePair2(byte byte0, byte byte1) {
        PacketBuffer m = null;
        try {
            m = new PacketBuffer((byte) -103);
            m.getOutput().writeByte(byte0);
            Log.info(strings[67] + byte0 + strings[68] + byte1);
            if (byte0 != 0) {
                m.getOutput().writeByte(byte1);
            }
            connection.visit(m);
        } catch (Exception ext8) {
            ext8.printStackTrace();
        } finally {
            m.close();
        }
    }

    /**
     * The log line prints s, s1 and s3, but never s2.
     */
    public final void sendRecord(String s, String s1, String s2, String s3) {
        Log.info(strings[33] + s + strings[34] + s1 + strings[35] + s3);
        try {
            PacketBuffer m = openPacket((byte) 1);
            m.getOutput().writeUTF(s);
            m.getOutput().writeUTF(s1);
            // s2 is included only when it is non-null and differs from strings[36]. In that case
            // it is followed by the fixed strings[37]. Otherwise the packet ends after s1.
            if (s2 != null && !s2.equals(strings[36])) {
                m.getOutput().writeUTF(s2);
                m.getOutput().writeUTF(strings[37]);
            }
            connection.visit(m);
            m.close();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
    }

    public final void sendIntEncoded(int i) {
        PacketBuffer m = null;
        try {
            // Unlike most senders here, this one builds its packet through newPacket rather than
            // the constructor.
            m = newPacket((byte) 41);
            m.getOutput().writeInt(i);
            connection.visit(m);
        } catch (Exception ext9) {
            ext9.printStackTrace();
        } finally {
            m.close();
        }
    }

    /**
     * Sends a packet with no payload and type -121.
     */
    public final void flush() {
        PacketBuffer m = null;
        try {
            m = new PacketBuffer((byte) -121);
            connection.visit(m);
        } catch (Exception _ex) {
        } finally {
            // This is set in finally, so lastFlushTime records the attempt whether or not the send
            // succeeded.
            lastFlushTime = Clock.nowMillis();
            m.close();
        }
    }

    /**
     * The log line prints byte0 before word0, but the wire order is the short first, then the
     * byte.
     */
    public final void sendShortByte(short word0, byte byte0) {
        Log.info(strings[42] + byte0 + strings[43] + word0);
        PacketBuffer m = null;
        try {
            m = new PacketBuffer((byte) 32);
            m.getOutput().writeShort(word0);
            m.getOutput().writeByte(byte0);
            connection.visit(m);
        } catch (Exception ext10) {
            ext10.printStackTrace();
        } finally {
            m.close();
        }
    }

    public final void sendUTF(String s) {
        PacketBuffer m = null;
        try {
            m = new PacketBuffer((byte) 66);
            m.getOutput().writeUTF(s);
            Log.info(strings[73] + s);
            connection.visit(m);
        } catch (Exception ext11) {
            ext11.printStackTrace();
        } finally {
            m.close();
        }
    }

}
