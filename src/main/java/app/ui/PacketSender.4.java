package app.ui;

public final class PacketSender {

  Visitor connection = MessageSender.getInstance();

  public final void sendThreeBytesAndShort(byte b1, byte b2, byte b3, short s)
  {
    // Nothing is sent while mode2 is 14.
    if (AnimatedSprite.getInstance().mode2 != 14)
    {
      StreamPacket p = null;
      try
      {
        p = new StreamPacket((byte) -43);
        p.getOutput().writeByte(b1);
        p.getOutput().writeByte(b2);
        p.getOutput().writeByte(b3);
        // the short follows only when the third byte is the -1 marker
        if (b3 == -1) {
          p.getOutput().writeShort(s);
        }

        connection.visit(p);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      finally
      {
        // Closing in finally releases the packet whether or not the send succeeded.
        p.close();
      }
    }
  }

  public final void sendByteAndShort(byte arrayIndex, int mode, int packetType)
  {
    StreamPacket p = null;
    try {
      p = new StreamPacket((byte) 6);
      p.getOutput().writeByte(arrayIndex);
      // writeShort keeps only the low 16 bits of mode.
      p.getOutput().writeShort(mode);
      connection.visit(p);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      p.close();
    }
  }

  public final void sendByteAndInt(int arrayIndex)
  {
    StreamPacket p = null;
    try {
      p = new StreamPacket((byte) -30);
      // A fixed 63 byte comes before the int.
      p.getOutput().writeByte(63);
      p.getOutput().writeInt(arrayIndex);
      connection.visit(p);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      p.close();
    }
  }

  public final void sendInt(int arrayIndex)
  {
    StreamPacket p = null;
    try
    {
      p = new StreamPacket((byte) 37);
      p.getOutput().writeInt(arrayIndex);
      connection.visit(p);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      p.close();
    }
  }

  public final void sendLoggedInt(int arrayIndex)
  {
    StreamPacket p = null;
    try
    {
      Log.log(strings[9]);
      p = new StreamPacket((byte) -54);
      p.getOutput().writeInt(arrayIndex);
      connection.visit(p);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      p.close();
    }
  }

  public final void sendPrefixedLogInt(int arrayIndex)
  {
    // The log line is written before the packet is built, so it appears even if sending fails.
    Log.log(strings[12] + arrayIndex);

    StreamPacket p = null;
    try
    {
      p = new StreamPacket((byte) -50);
      p.getOutput().writeInt(arrayIndex);
      connection.visit(p);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      p.close();
    }
  }

  public final void sendBytes(byte[] bytes) {
    StreamPacket p = null;
    try {
      p = new StreamPacket((byte) -113);
      // The byte count comes from Anchor3.rows.length, not bytes.length, so bytes must hold at
      // least that many entries; a shorter array throws and is only printed.
      for (int i = 0; i < Anchor3.rows.length; i++)
      {
        p.getOutput().writeByte(bytes[i]);
      }
      connection.visit(p);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      p.close();
    }
  }

  public final void sendEmpty2() {
    StreamPacket p = null;
    try
    {
      p = new StreamPacket((byte) -38);
      connection.visit(p);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      p.close();
    }
  }

  public final void sendStringAndInt(String text, int arrayIndex) {
    StreamPacket p = null;
    try
    {
      // This packet is built through newPacket, and the int is written before the string.
      p = newPacket((byte) 18);
      p.getOutput().writeInt(arrayIndex);
      p.getOutput().writeUTF(text);
      connection.visit(p);
    }
    catch (Exception channel)
    {
      channel.printStackTrace();
    }
    finally
    {
      p.close();
    }
  }

  public final void sendStrings(TextEntry[] entries)
  {
    StreamPacket p = null;
    try
    {
      p = new StreamPacket((byte) -125);
      // The count byte also keeps only the low 8 bits of entries.length, while every string is
      // still written.
      p.getOutput().writeByte(entries.length);
      for (int i = 0; i < entries.length; i++)
      {
        p.getOutput().writeUTF(entries[i].getText());
      }
      connection.visit(p);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      p.close();
    }
  }

  public final void sendEntityLists(LoggingVector entities, LoggingVector sprites, int i)
  {
    try
    {
      Log.log(strings[45] + sprites.size());
      StreamPacket p = null;
      // A mode of 0 sends nothing at all.
      if (i != 0) {
        AnimatedSprite sprite;
        if ((entities.size() > 0) && (sprites.size() > 0)) {
          if (i == 1) {
            p = new StreamPacket((byte) -4);
          }
          else if (i == 2) {
            p = new StreamPacket((byte) 67);
          }
          // The entity count goes out as one byte, so writeByte keeps only its low 8 bits; 300
          // entries would be sent as 44.
          p.getOutput().writeByte(entities.size());
          // The parameter i is reused as the loop index once the packet type has been chosen from
          // it.
          for (i = 0; i < entities.size(); i++) {
            ActorState state = (ActorState) entities.elementAt(i);
            p.getOutput().writeByte(state.entityId);
          }

          // Each sprite slot takes one int, and a null slot is written as -1, so the receiver sees
          // exactly sprites.size() ints.
          for (i = 0; i < sprites.size(); i++) {
            sprite = (AnimatedSprite) sprites.elementAt(i);
            if (sprite != null) {
              p.getOutput().writeInt(sprite.frameCounter);
            }
            else {
              p.getOutput().writeInt(-1);
            }
          }
        }
        else if (entities.size() > 0) {
          Log.log(strings[46]);
          p = new StreamPacket((byte) 54);
          for (i = 0; i < entities.size(); i++) {
            ActorState state = (ActorState) entities.elementAt(i);
            if (!state.hidden) {
              p.getOutput().writeByte(state.entityId);
            }
            else {
              // hidden entries are marked with -1 and sent as a full int
              p.getOutput().writeByte(-1);
              p.getOutput().writeInt(state.entityId);
            }
          }
        }
        else if (sprites.size() > 0) {
          Log.log(strings[47]);
          p = new StreamPacket((byte) -60);
          for (i = 0; i < sprites.size(); i++) {
            sprite = (AnimatedSprite) sprites.elementAt(i);
            p.getOutput().writeInt(sprite.frameCounter);
          }
        }

        // The flags byte trails every variant, after the id and frame lists.
        p.getOutput().writeByte((byte) AnimatedSprite.getInstance().flags);
        if (p != null)
          connection.visit(p);
      }
    }
    catch (Exception localException)
    {
      return;
    }
  }

  private static String strings[];
  public static long lastSentTime;
  public static long bytesSent;
}
