package app.ui;

public final class PacketSender
{
	private static PacketSender instance;
	
	public static boolean enabled;

	Visitor connection = MessageSender.getPrimaryInstance();
	
	private static String[] strings;
	
	private static void initStrings()
	{
		PacketSender.strings = new String[43 ^ 96];
		PacketSender.strings["".length()] = PacketSender.xorDecode("", "");
		PacketSender.strings[" ".length()] = PacketSender.xorDecode("", "");
		PacketSender.strings["  ".length()] = PacketSender.xorDecode("", "");
		PacketSender.strings["   ".length()] = PacketSender.xorDecode("", "");
		PacketSender.strings[100 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[101 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[102 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[103 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[104 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[105 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[106 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[107 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[108 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[109 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[110 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[111 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[112 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[113 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[114 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[115 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[116 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[117 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[118 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[119 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[120 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[121 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[122 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[123 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[124 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[125 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[126 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[127 ^ 96] = PacketSender.xorDecode("", "");
		PacketSender.strings[160 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[161 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[162 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[163 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[164 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[165 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[166 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[167 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[168 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[169 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[170 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[171 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[172 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[173 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[174 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[175 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[176 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[177 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[178 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[179 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[180 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[181 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[182 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[183 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[184 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[185 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[186 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[187 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[188 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[189 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[190 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[191 ^ 128] = PacketSender.xorDecode("", "");
		PacketSender.strings[96 ^ 32] = PacketSender.xorDecode("", "");
		PacketSender.strings[97 ^ 32] = PacketSender.xorDecode("", "");
		PacketSender.strings[98 ^ 32] = PacketSender.xorDecode("", "");
		PacketSender.strings[99 ^ 32] = PacketSender.xorDecode("", "");
		PacketSender.strings[100 ^ 32] = PacketSender.xorDecode("", "");
		PacketSender.strings[101 ^ 32] = PacketSender.xorDecode("", "");
		PacketSender.strings[102 ^ 32] = PacketSender.xorDecode("", "");
		PacketSender.strings[103 ^ 32] = PacketSender.xorDecode("", "");
		PacketSender.strings[104 ^ 32] = PacketSender.xorDecode("", "");
		PacketSender.strings[105 ^ 32] = PacketSender.xorDecode("", "");
		PacketSender.strings[106 ^ 32] = PacketSender.xorDecode("", "");
	}
	
	public final void sendPacket()
	{
		PacketBuffer packet = null;
		try
		{
			packet = new PacketBuffer((byte) -(55 ^ 96));
			// Use the shared sender while it is ready and not stopped, otherwise the primary one
			if (MessageSender.getSharedInstance().isReady() && !MessageSender.getSharedInstance().stopped)
			{
				this.connection = MessageSender.getSharedInstance();
				if (3 < 3)
				{ return; }
			}
			else
			{ this.connection = MessageSender.getPrimaryInstance(); }
			this.connection.visit(packet);
			this.connection = MessageSender.getPrimaryInstance();
		}
		catch (Exception e)
		{ e.printStackTrace(); }
		finally
		{ packet.close(); }
	}
	
	public final void sendMarker(final byte value)
	{
		Log.log(PacketSender.strings[87 ^ 96]);
		PacketBuffer packet = null;
		try
		{
			packet = new PacketBuffer((byte) -(66 ^ 96));
			packet.getOutput().writeByte("  ".length());
			this.connection.visit(packet);
			if (-1 >= 2)
			{ return; }
		}
		catch (Exception e)
		{ e.printStackTrace(); }
		finally
		{ packet.close(); }
	}
	
	public final void sendFlush()
	{
		final PacketBuffer packet = new PacketBuffer((byte) -(119 ^ 96));
		this.connection.visit(packet);
		packet.close();
	}
	
	public final void sendByte(final byte value, final ItemList items)
	{
		Log.log(PacketSender.strings[90 ^ 96] + value);
		PacketBuffer packet = null;
		try
		{
			packet = new PacketBuffer((byte) -(42 ^ 96));
			packet.getOutput().writeByte(value);
			if (MessageSender.getSharedInstance().isReady() && !MessageSender.getSharedInstance().stopped)
			{ this.connection = MessageSender.getSharedInstance(); }
			else
			{
				PacketSender.enabled = (" ".length() != 0);
				this.connection = MessageSender.getPrimaryInstance();
			}
			this.connection.visit(packet);
			this.connection = MessageSender.getPrimaryInstance();
			if (3 < 1)
			{ return; }
		}
		catch (Exception e)
		{ e.printStackTrace(); }
		finally
		{ packet.close(); }
	}
	
	public final void sendShort(final short value)
	{
		PacketBuffer packet = null;
		try
		{
			packet = new PacketBuffer((byte) -(34 ^ 96));
			packet.getOutput().writeShort(value);
			this.connection.visit(packet);
			if (0 >= 3)
			{ return; }
		}
		catch (Exception e)
		{ e.printStackTrace(); }
		finally
		{ packet.close(); }
	}
	
	public final void sendText2(final String s)
	{
		Log.log(PacketSender.strings[86 ^ 96]);
		PacketBuffer packet = null;
		try
		{
			packet = new PacketBuffer((byte) -(5 ^ 96));
			packet.getOutput().writeUTF(s);
			packet.getOutput().writeByte(" ".length());
			this.connection.visit(packet);
			if (4 <= -1)
			{ return; }
		}
		catch (Exception e)
		{ e.printStackTrace(); }
		finally
		{ packet.close(); }
	}
	
	public final void sendTagged(final String s, final byte tag)
	{
		PacketBuffer packet = null;
		try
		{
			packet = new PacketBuffer((byte) -(64 ^ 32));
			packet.getOutput().writeUTF(s);
			packet.getOutput().writeByte(tag);
			this.connection.visit(packet);
			if (4 <= 0)
			{ return; }
		}
		catch (Exception e)
		{ e.printStackTrace(); }
		finally
		{ packet.close(); }
	}
}
