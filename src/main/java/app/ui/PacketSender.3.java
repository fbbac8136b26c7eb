package app.ui;

import java.io.IOException;

/**
 * Builds outgoing packets, each tagged by the byte given to the PacketBuffer constructor, and
 * hands them to the current connection. Exceptions are printed or swallowed, never rethrown to
 * callers.
 */
public final class PacketSender {
    public static long lastSentTime;
    public static long bytesSent;
    private static String[] strings;
    Visitor connection = ChannelFactory.getPrimaryInstance();
    public static long sentCount;

    public void sendHeartbeat() {
        Log.clearQueue(strings[16]);
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -55);
            this.connection.visit(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    /**
     * Returns the packet unsent. The caller sends it and closes it.
     */
    public static PacketBuffer buildBytePacket(byte packetId) {
        PacketBuffer packet = new PacketBuffer((byte) -29);
        try {
            packet.getOutput().writeByte(packetId);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return packet;
    }

    public void sendInt4(int intValue) {
        Log.clearQueue(strings[7]);
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -76);
            // writeByte keeps only the low 8 bits of the int, so 300 is sent as 44.
            buffer.getOutput().writeByte(intValue);
            this.connection.visit(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    public void sendByte2(byte byteValue) {
        PacketBuffer buffer = new PacketBuffer((byte) -34);
        try {
            buffer.getOutput().writeByte(byteValue);
            this.connection.visit(buffer);
            buffer.close();
        } catch (Exception e) {
            // Failures here are dropped without a trace, unlike the other send methods.
            return;
        }
    }

    public void sendIntAndByte(int intValue, byte byteValue) {
        Log.clearQueue(strings[11] + intValue);
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -49);
            // The int goes before the byte, a fixed 5-byte body.
            buffer.getOutput().writeInt(intValue);
            buffer.getOutput().writeByte(byteValue);
            this.connection.visit(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    public void sendShort2(int shortValue) {
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -20);
            // writeShort keeps only the low 16 bits, so 70000 is sent as 4464.
            buffer.getOutput().writeShort(shortValue);
            this.connection.visit(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    public void sendIntWhenReady(int intValue) {
        ConnectionMonitor.check();
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -67);
            buffer.getOutput().writeInt(intValue);
            // Route through the shared channel when it is active and not in debug mode, then restore the primary one
            if (ChannelFactory.getSharedInstance().isActive()
                    && !ChannelFactory.getSharedInstance().debugMode) {
                this.connection = ChannelFactory.getSharedInstance();
            } else {
                this.connection = ChannelFactory.getPrimaryInstance();
            }
            this.connection.visit(buffer);
            this.connection = ChannelFactory.getPrimaryInstance();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    /**
     * Cycles the key over the input, so a 5-char input with a 2-char key uses key chars 0,1,0,1,0.
     * An empty key makes the modulo throw ArithmeticException. An empty input returns an empty
     * string.
     */
    private static String xorDecode(String encoded, String key) {
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;

        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return result.toString();
    }

    public void sendPendingPacket() {
        PacketBuffer buffer = null;
        try {
            buffer = PacketSender.createPacket((byte) 6);
            // Uses the same routing as sendIntWhenReady: the shared channel only when it is active
            // and not in debug mode.
            if (ChannelFactory.getSharedInstance().isActive()
                    && !ChannelFactory.getSharedInstance().debugMode) {
                this.connection = ChannelFactory.getSharedInstance();
            } else {
                this.connection = ChannelFactory.getPrimaryInstance();
            }
            this.connection.visit(buffer);
            this.connection = ChannelFactory.getPrimaryInstance();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    public void sendIntDirect(int intValue) {
        PacketBuffer buffer = null;
        try {
            buffer = PacketSender.createPacket((byte) 37);
            buffer.getOutput().writeInt(intValue);
            this.connection.visit(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    public void sendString(String strValue) {
        Log.clearQueue(strings[13] + strValue);
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -47);
            // writeUTF writes a 2-byte length and then modified UTF-8, so text longer than 65535
            // encoded bytes throws. The throw is caught and printed, and nothing is sent.
            buffer.getOutput().writeUTF(strValue);
            this.connection.visit(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    public void sendStrings(String str1, String str2, String str3, String str4, String str5,
                            String str6, String str7, String str8, String str9) {
        PacketBuffer buffer = null;
        try {
            // The nine strings are written in argument order, so the receiver must read them in
            // that same order.
            buffer = new PacketBuffer((byte) 42);
            buffer.getOutput().writeUTF(str1);
            buffer.getOutput().writeUTF(str2);
            buffer.getOutput().writeUTF(str3);
            buffer.getOutput().writeUTF(str4);
            buffer.getOutput().writeUTF(str5);
            buffer.getOutput().writeUTF(str6);
            buffer.getOutput().writeUTF(str7);
            buffer.getOutput().writeUTF(str8);
            buffer.getOutput().writeUTF(str9);
            this.connection.visit(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    public void sendBytePair(byte firstByte, byte secondByte) {
        PacketBuffer buffer = new PacketBuffer((byte) -127);
        try {
            buffer.getOutput().writeByte(firstByte);
            // The second byte is only written when positive, so zero or negative values give a
            // one-byte body and the packet length varies.
            if (secondByte > 0) {
                buffer.getOutput().writeByte(secondByte);
            }
            this.connection.visit(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    public void sendNotify() {
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -105);
            this.connection.visit(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    public void sendEmptyPacket() {
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -107);
            this.connection.visit(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

}
