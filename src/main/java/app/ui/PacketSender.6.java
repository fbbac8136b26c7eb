package app.ui;

/**
 * Each send method builds one PacketBuffer from a single type byte, writes any body fields in
 * order, hands it to the current connection, then closes it. Exceptions are printed, not rethrown,
 * so callers never see a send failure.
 */
public final class PacketSender {
   public static long bytesSent;
   private static String[] strings;
   Visitor connection = ChannelFactory.getPrimaryInstance();
   public static long pageIndex;

   public final void sendEmptyMessage() {
      PacketBuffer var1 = null;

      try {
         var1 = new PacketBuffer((byte)(-(7 ^ 117)));
         this.connection.visit(var1);
      } catch (Exception var7) {
         var7.printStackTrace();
      } finally {
         // If the PacketBuffer constructor throws, var1 is still null here and close() throws a
         // NullPointerException from the finally block. The same holds in every method that starts
         // its buffer as null.
         var1.close();
      }

   }

   public final void sendIntAndShort(int var1, short var2) {
      PacketBuffer var3 = null;

      try {
         var3 = new PacketBuffer((byte)(-(129 ^ 159)));
         // This extra byte is written into the body before the int and short, so the receiver
         // reads a byte, an int and a short in that order.
         var3.getOutput().writeByte(94 ^ 30);
         var3.getOutput().writeInt(var1);
         var3.getOutput().writeShort(var2);
         this.connection.visit(var3);
      } catch (Exception var9) {
         var9.printStackTrace();
      } finally {
         var3.close();
      }

   }

   public final void sendSignal() {
      PacketBuffer var1 = null;

      try {
         var1 = new PacketBuffer((byte)(-(178 ^ 162)));
         this.connection.visit(var1);
      } catch (Exception var7) {
         var7.printStackTrace();
      } finally {
         var1.close();
      }

   }

   public final void sendInt5(int var1) {
      PacketBuffer var2 = null;

      try {
         // createPacket is used here instead of the constructor, as in sendByte and flushOrSend.
         var2 = createPacket((byte)(175 ^ 136));
         var2.getOutput().writeInt(var1);
         this.connection.visit(var2);
      } catch (Exception var6) {
         var6.printStackTrace();
      } finally {
         var2.close();
      }

   }

   public final void sendByte(int var1) {
      PacketBuffer var2 = null;

      try {
         var2 = createPacket((byte)(59 ^ 49));
         var2.getOutput().writeByte(var1);
         this.connection.visit(var2);
      } catch (Exception var6) {
         var6.printStackTrace();
      } finally {
         var2.close();
      }

   }

   public final void sendByteNow(int var1) {
      PacketBuffer var2 = null;

      try {
         var2 = new PacketBuffer((byte)(99 ^ 104));
         var2.getOutput().writeByte(var1);
         this.connection.visit(var2);
      } catch (Exception var6) {
         var6.printStackTrace();
      } finally {
         var2.close();
      }

   }

   public final void sendIntNow(int var1) {
      PacketBuffer var2 = null;

      try {
         var2 = new PacketBuffer((byte)(-(86 ^ 62)));
         var2.getOutput().writeInt(var1);
         this.connection.visit(var2);
      } catch (Exception var6) {
         var6.printStackTrace();
      } finally {
         var2.close();
      }

   }

   public final void sendTwoBytesAndShort(byte var1, byte var2, short var3) {
      PacketBuffer var4 = null;

      try {
         var4 = new PacketBuffer((byte)(54 ^ 49));
         var4.getOutput().writeByte(var1);
         var4.getOutput().writeByte(var2);
         var4.getOutput().writeShort(var3);
         this.connection.visit(var4);
      } catch (Exception var10) {
         var10.printStackTrace();
      } finally {
         var4.close();
      }

   }

   public final void sendBare() {
      PacketBuffer var1 = null;

      try {
         var1 = new PacketBuffer((byte)(2 ^ 48));
         this.connection.visit(var1);
      } catch (Exception var7) {
         var7.printStackTrace();
      } finally {
         var1.close();
      }

   }

   public final void flushOrSend() {
      PacketBuffer var1 = null;

      try {
         var1 = createPacket((byte)(27 ^ 28));
         // The shared channel is used only when it is ready and not stopped. Otherwise the packet
         // goes through the primary channel.
         if (ChannelFactory.getSharedInstance().isReady() && !ChannelFactory.getSharedInstance().stopped) {
            this.connection = ChannelFactory.getSharedInstance();
         } else {
            this.connection = ChannelFactory.getPrimaryInstance();
         }

         this.connection.visit(var1);
         // This restores the primary channel so later sends on this object don't stay on the
         // shared one. It is skipped if visit throws, which leaves connection pointing at
         // whichever channel was chosen.
         this.connection = ChannelFactory.getPrimaryInstance();
      } catch (Exception var7) {
         var7.printStackTrace();
      } finally {
         var1.close();
      }

   }

   public final void sendShort(short var1) {
      // strings is static and is not filled in this class. It must be set up before sendShort,
      // sendByteAndOptionalInt or sendIntAndByte2 run, or these log lines throw.
      Log.log(strings[50] + var1);
      PacketBuffer var2 = null;

      try {
         var2 = new PacketBuffer((byte)(-(12 ^ 44)));
         var2.getOutput().writeShort(var1);
         if (ChannelFactory.getSharedInstance().isReady() && !ChannelFactory.getSharedInstance().stopped) {
            this.connection = ChannelFactory.getSharedInstance();
         } else {
            this.connection = ChannelFactory.getPrimaryInstance();
         }

         this.connection.visit(var2);
         this.connection = ChannelFactory.getPrimaryInstance();
      } catch (Exception var7) {
         var7.printStackTrace();
      } finally {
         var2.close();
      }

   }

   public final void sendByteAndOptionalInt(byte var1, int var2) {
      Log.log(strings[6]);
      PacketBuffer var3 = null;

      try {
         var3 = new PacketBuffer((byte)(-(93 ^ 13)));
         // The byte is always written. The int follows only when var2 is not -1, so the receiver
         // must tell the two packet lengths apart, and a real value of -1 can't be sent.
         var3.getOutput().writeByte(var1);
         // -1 means there is no int to send
         if (var2 != -(48 ^ 49)) {
            var3.getOutput().writeInt(var2);
         }

         this.connection.visit(var3);
      } catch (Exception var9) {
         var9.printStackTrace();
      } finally {
         var3.close();
      }

   }

   public final void sendByteQuietly(int var1) {
      // The buffer is created outside the try block, so a constructor failure reaches the caller.
      // Inside the try, any failure is swallowed with no stack trace.
      PacketBuffer var2 = new PacketBuffer((byte)(214 ^ 195));

      try {
         var2.getOutput().writeByte(var1);
         this.connection.visit(var2);
         // close() runs only on success, because there is no finally block. If writeByte or visit
         // throws, this buffer is never closed.
         var2.close();
      } catch (Exception var7) {
         // failures are ignored here
      }
   }

   public final void sendIntAndByte2(int var1, byte var2) {
      Log.log(strings[14] + var1 + strings[15] + var2);
      PacketBuffer var3 = null;

      try {
         var3 = new PacketBuffer((byte)(-(154 ^ 162)));
         var3.getOutput().writeInt(var1);
         var3.getOutput().writeByte(var2);
         this.connection.visit(var3);
      } catch (Exception var10) {
         var10.printStackTrace();
      } finally {
         var3.close();
      }

   }

   public final void sendUTF2(String var1) {
      PacketBuffer var2 = null;

      try {
         var2 = new PacketBuffer((byte)(143 ^ 158));
         // writeUTF writes a two-byte length prefix, so strings whose encoded form is over 65535
         // bytes fail. That failure is only printed.
         var2.getOutput().writeUTF(var1);
         this.connection.visit(var2);
      } catch (Exception var6) {
         var6.printStackTrace();
      } finally {
         var2.close();
      }

   }

   public final void sendText(String var1) {
      PacketBuffer var2 = null;

      try {
         var2 = new PacketBuffer((byte)(96 ^ 85));
         var2.getOutput().writeUTF(var1);
         this.connection.visit(var2);
      } catch (Exception var6) {
         var6.printStackTrace();
      } finally {
         var2.close();
      }
   }
}
