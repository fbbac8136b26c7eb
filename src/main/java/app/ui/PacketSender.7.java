package app.ui;

public final class PacketSender {
	private static String[] strings;
	Visitor visitor = ChannelFactory.get();

	public final void connect() {
		PacketBuffer out = null;

		try {
			out = createBuffer((byte) 8);

			// Если активный канал готов и не остановлен — отправить через него
			if (ChannelFactory.getActive().isReady()
					&& !ChannelFactory.getActive().stopped) {
				// Only this one packet goes out on the active channel. The visitor is set back to
				// ChannelFactory.get() right after the send, so later sends use the default
				// channel.
				this.visitor = ChannelFactory.getActive();
			} else {
				this.visitor = ChannelFactory.get();
			}

			this.visitor.visit(out);
			// This line is skipped when visit throws, which leaves the active channel in place for
			// the next send.
			this.visitor = ChannelFactory.get();
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();

		}
	}

	/**
	 * Every send method shares one shape: build a packet, write its payload, pass it to the
	 * current visitor, and close it in finally. If the constructor throws, out stays null and
	 * close() in finally throws a NullPointerException that the catch does not cover.
	 */
	public final void sendState(final byte busy) {
		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) -62);

			out.getOutput().writeByte(busy);

			this.visitor.visit(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	public final void sendByteArray(byte b, int size, byte[] a) {
		PacketBuffer out = null;

		try {
			Log.p(strings[72]);
			out = new PacketBuffer((byte) -110);

			out.getOutput().writeByte(1);
			out.getOutput().writeInt(size);
			// When a is null, only the type byte and size are written. There is no length prefix,
			// so the reader has to cope with both layouts.
			if (a != null) {
				int len = a.length;
				out.getOutput().writeShort(len);
				out.getOutput().write(a, 0, len);
			}
			this.visitor.visit(out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	public final void sendOptionalString(final int i, final String name,
			final int userId) {
		PacketBuffer out = null;

		try {
			Log.p(strings[10]);
			out = new PacketBuffer((byte) -51);

			out.getOutput().writeByte(i);
			// The payload depends on i. When i is 0 a UTF string follows, when i is 2 an int
			// follows, and any other value sends the type byte alone.
			if (i == 0)
				out.getOutput().writeUTF(name);
			if (i == 2)
				out.getOutput().writeInt(userId);
			this.visitor.visit(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	public final void sendFlag(final byte flag) {
		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) -108);

			out.getOutput().writeByte(flag);

			this.visitor.visit(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	public final void sendSlotBytes(final Block[] slots) {
		PacketBuffer out = null;

		Session.current.refresh();

		try {
			out = new PacketBuffer((byte) 13);

			// Null slots are skipped with no placeholder and no count, so the receiver gets only
			// the ids of filled slots, in slot order.
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] != null)
					out.getOutput().writeByte(slots[i].id);
			}

			this.visitor.visit(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	public final void sendShort(final int stringID) {
		Log.p(strings[44] + stringID);
		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) 33);

			out.getOutput().writeShort(stringID);

			this.visitor.visit(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	public final void sendBytePair(final byte first, final byte second) {
		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) -40);

			out.getOutput().writeByte(first);
			out.getOutput().writeByte(second);

			this.visitor.visit(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	public final void sendThreeBytes(final int first, final int second,
			final int third) {
		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) 22);

			out.getOutput().writeByte(first);
			out.getOutput().writeByte(second);
			out.getOutput().writeByte(third);

			this.visitor.visit(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	public final void sendStringPair(final String first, final String second) {
		PacketBuffer out = null;

		try {
			out = createBuffer((byte) 16);

			out.getOutput().writeUTF(first);
			out.getOutput().writeUTF(second);

			this.visitor.visit(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	public final void sendActionWithInts(final byte index, final int token,
			final int nonce, final int code) {
		Log.p(strings[17] + index + strings[18] + token + strings[19] + nonce + strings[20]
				+ code);
		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) -57);

			out.getOutput().writeByte(index);

			// When index is 0 only the token is sent. When index is 1 or 2, nonce and code are
			// sent in that order. Any other index sends the index byte alone.
			if (index == 0)
				out.getOutput().writeInt(token);

			if (index == 1 || index == 2) {
				out.getOutput().writeInt(nonce);

				out.getOutput().writeInt(code);
			}

			this.visitor.visit(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	public final void sendByte3(byte a) {
		PacketBuffer out = null;

		try {
			Log.p(strings[69]);

			out = new PacketBuffer((byte) 125);

			out.getOutput().writeByte(a);

			this.visitor.visit(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	public final void sendItemList(byte b, ItemList items) {
		Log.p(strings[0]);

		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) -81);

			out.getOutput().writeByte(1);

			// The count is cast to a byte, so for 200 items the written count is -56 while the
			// loop still writes 200 ids.
			byte b_size = (byte) items.size();
			out.getOutput().writeByte(b_size);

			for (int i = 0; i < items.size(); i++) {
				out.getOutput().writeByte(((Block) items.elementAt(i)).id);
				Log.p(strings[1] + ((Block) items.elementAt(i)).id);
			}

			this.visitor.visit(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}
}
