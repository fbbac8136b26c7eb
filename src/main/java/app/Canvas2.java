package app;

public final class Canvas2
{
    public static boolean primaryFallback;
    private static Canvas2 instance;

    public static long lastTime;

    public static long currY;

    private static String[] strings;

    public static long nextTime;

    /**
     * Writes the entry count as a short and then each entry's key in list order, so the reader
     * gets the count before the keys. An empty list sends only a zero count.
     */
    public final void sendEntries(ItemList transactionlog) {
        PacketBuffer buf = null;
        try {
            Log.log(Canvas2.strings[70] + transactionlog.size());
            (buf = new PacketBuffer((byte)(-111))).getOutput().writeShort(transactionlog.size());
            if(transactionlog.size() > 0) {
                for(int i = 0; i < transactionlog.size(); ++ i) {
                    Log.log(Canvas2.strings[71] + ((EntryStore)transactionlog.elementAt(i)).key);
                    buf.getOutput().writeUTF(((EntryStore)transactionlog.elementAt(i)).key);
                }
            }

            // use the shared sender while it is ready and not stopped
            if(MessageSender.getSharedInstance().isReady() && !MessageSender.getSharedInstance().stopped) {
                this.active3 = MessageSender.getSharedInstance();
            }
            // otherwise fall back to the primary sender
            else {
                this.active3 = MessageSender.getPrimaryInstance();
                Canvas2.primaryFallback = true;
            }
            this.active3.visit(buf);
            // switch back to the primary sender
            this.active3 = MessageSender.getPrimaryInstance();
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
    public final void sendByteShort(int active, int active2) {
        PacketBuffer buf = null;
        try {
            buf = new PacketBuffer((byte)(-30));

            // A fixed leading byte of 16 comes before both arguments.
            buf.getOutput().writeByte(16);

            buf.getOutput().writeByte(active);

            // writeShort keeps only the low 16 bits. For example, 70000 is sent as 4464.
            buf.getOutput().writeShort(active2);

            Log.log(Canvas2.strings[56] + active2 + Canvas2.strings[57] + active);

            this.active3.visit(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
    public final void sendSignal2() {
        Log.log(Canvas2.strings[52]);
        PacketBuffer buf = null;
        try {
            this.active3.visit(buf = new PacketBuffer((byte)(-39)));
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
    public final void sendInt2(int active) {
        PacketBuffer buf = null;
        try {
            (buf = new PacketBuffer((byte)(-79))).getOutput().writeInt(active);
            this.active3.visit(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
    public final void sendByteByteInt(byte first, byte second, int value) {
        Log.log(Canvas2.strings[49]);
        PacketBuffer buf = null;
        try {
            (buf = new PacketBuffer((byte)(-59))).getOutput().writeByte(first);
            buf.getOutput().writeByte(second);
            buf.getOutput().writeInt(value);
            this.active3.visit(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
    public final void sendString2(String text) {
        // Blocked text returns before anything is logged or sent.
        if(app.game.ActionHandler.isBlocked(text)) {
            return;
        }
        PacketBuffer buf = null;
        try {
            Log.log(Canvas2.strings[48] + text);
            (buf = new PacketBuffer((byte)44)).getOutput().writeUTF(text);
            this.active3.visit(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }

    /**
     * Created on the first call and reused after that.
     */
    public static Canvas2 getInstance() {
        if(Canvas2.instance == null) {
            Canvas2.instance = new Canvas2();
        }
        return Canvas2.instance;
    }
    public final void sendByte(byte value) {
        Log.log(Canvas2.strings[53]);
        PacketBuffer buf = null;
        try {
            (buf = new PacketBuffer((byte)(-63))).getOutput().writeByte(value);
            this.active3.visit(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }

    public final void sendLoggedShort(int value) {
        Log.log(SaveManager.getCurrent().active2 + Canvas2.strings[41] + value);
        PacketBuffer buf = null;
        try {
            (buf = new PacketBuffer((byte)34)).getOutput().writeShort(value);

            this.active3.visit(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
    public final void sendStringInt(String text, int value) {
        PacketBuffer buf = null;
        try {
            (buf = new PacketBuffer((byte)(-72))).getOutput().writeInt(value);

            buf.getOutput().writeUTF(text);
            this.active3.visit(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
    public final void sendEmpty() {
        PacketBuffer buf = null;
        try {
            buf = new PacketBuffer((byte)(-120));

            this.active3.visit(buf);
        }
        catch (Exception e) {
            // failures are ignored here
        }
        finally {
            // This runs in finally, so the timestamp is updated even when sending fails.
            Canvas2.currY = Clock.now();
            buf.close();
        }
    }

    /**
     * The primary sender by default. sendEntries may switch it for a single send.
     */
    Visitor active3;
    {
        this.active3 = MessageSender.getPrimaryInstance();
    }

    public final void sendByteOptionalShort(int value, int optionalShort) {
        // The buffer is created before the try block, unlike the other senders.
        PacketBuffer buf = new PacketBuffer((byte)127);
        try {
            buf.getOutput().writeByte(value);
            // -1 means no short value follows
            if(optionalShort != -1) {
                buf.getOutput().writeShort(optionalShort);
            }
            this.active3.visit(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }

    /**
     * The argument has no effect, and the packet body is always a single zero byte.
     */
    public final void sendZero(byte ignored) {
        PacketBuffer buf = null;
        try {
            (buf = new PacketBuffer((byte)112)).getOutput().writeByte(0);

            this.active3.visit(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
}
