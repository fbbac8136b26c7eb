package app.ui;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds one packet per call: a PacketBuffer tagged with a one-byte type code, filled with that
 * type's fields, passed to the visitor, then closed.
 */
public final class PacketSender {
	Visitor visitor = MessageSender.getPrimaryInstance();
	public static long lastFlushTime;
	private static String[] strings;
	public static long lastSentTime;

	public static long bytesSent;

	public final void sendInt(int value) {
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) 77);
			packet.getOutput().writeInt(value);
			visitor.visit(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	public final void sendHandshake() {
		// The first byte read from strings[23] replaces ImageUtil.firstByte only when strings[22]
		// yields something other than -1; otherwise the existing value is sent.
		if (Actor2.readFirstByte(strings[22]) != -1) {
			ImageUtil.firstByte = Actor2.readFirstByte(strings[23]);
		}
		PacketBuffer packet = null;
		try {
			Log.log(strings[24]);
			// The handshake is created through buildBytePacket and not the PacketBuffer
			// constructor, and it is closed only on the success path.
			packet = PacketSender.buildBytePacket((byte) 2);
			// The order of these fields is the handshake layout, and the receiver must read them
			// in the same order.
			packet.getOutput().writeByte(ImageUtil.firstByte);
			packet.getOutput().writeByte(Graphics2.packetType);
			packet.getOutput().writeBoolean(false);
			packet.getOutput().writeInt(Config.originX2);
			packet.getOutput().writeInt(Config.maxFrame);
			packet.getOutput().writeBoolean(FeatureFlags.enabled);
			packet.getOutput().writeBoolean(Config.debugMode);
			String property = System.getProperty(strings[25]);
			String propertyText = property + strings[26];


			packet.getOutput().writeUTF(propertyText);


				// The resource block is optional: when the resource is absent, the handshake ends
				// after the text field.
				InputStream is = getClass().getResourceAsStream(strings[27]);
				if (is != null) {
					byte[] data = new byte[is.available()];
					is.read(data);
					// A short length comes before the bytes so the receiver knows how many follow.
					packet.getOutput().writeShort(data.length);
					packet.getOutput().write(data);
					Log.logLine(strings[28]
							+ data.length + strings[29]);
				}

			visitor.visit(packet);
			packet.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void sendUTFText(String text) {
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) -71);
			packet.getOutput().writeUTF(text);
			visitor.visit(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	public final void sendEmpty() {
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) -15);
			visitor.visit(packet);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	public final void sendActionWithBytes(
			byte actionType,
			int action,
			byte x,
			int y,
			int xy
	) {
		PacketBuffer packet = null;
		try {
			Log.log(strings[62] + actionType
					+ strings[63] + action);
			packet = new PacketBuffer((byte) -100);
			packet.getOutput().writeByte(actionType);
			// The payload after the type byte depends on actionType. Types 0, 3 and 4 add several
			// fields and 1, 2 and 5 add only the short. Any other type sends the type byte alone,
			// and unused arguments are ignored.
			if (actionType == 0) {
				packet.getOutput().writeShort(action);
				packet.getOutput().writeByte(x);
				packet.getOutput().writeInt(y);
				packet.getOutput().writeInt(xy);

				Log.log(strings[64]
						+ xy);
			}

			if (actionType == 1 || actionType == 2) {
				packet.getOutput().writeShort(action);
			}

			if (actionType == 3) {
				packet.getOutput().writeShort(action);
				packet.getOutput().writeByte(x);
				packet.getOutput().writeInt(y);
			}

			if (actionType == 4) {
				packet.getOutput().writeByte(x);
				packet.getOutput().writeByte(y);
				Log.log(strings[65]
						+ x + strings[66] + y);
			}

			if (actionType == 5) {
				packet.getOutput().writeShort(action);
			}
			visitor.visit(packet);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	public final void sendActionWithPairs(
			byte actionType,
			int action,
			byte x,
			int y
	) {
		Log.log(strings[2] + actionType);
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) -86);
			packet.getOutput().writeByte(actionType);

			// Types 0 and 1 carry the int, 2 carries a byte and an int, and 4 carries a byte.
			// Types 3 and any others send only the type byte.
			if (actionType == 0 || actionType == 1) {
				packet.getOutput().writeInt(action);
			}

			if (actionType == 2) {
				Log.log(strings[3]
						+ x + strings[4] + y);
				packet.getOutput().writeByte(x);
				packet.getOutput().writeInt(y);
			}

			if (actionType == 4) {
				packet.getOutput().writeByte(x);
			}
			visitor.visit(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	public final void sendRawByte(final byte value) {
		Log.log(strings[8] + value);
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) -45);
			packet.getOutput().writeByte(value);
			visitor.visit(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}
	public final void sendShortString(short value, String text){
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) 88);
			packet.getOutput().writeShort(value);
			packet.getOutput().writeUTF(text);
			visitor.visit(packet);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			packet.close();
		}
	}

	public final void sendPendingInt(int value) {
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) 76);
			packet.getOutput().writeInt(value);
			visitor.visit(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	public final void sendOptionalIntByte(byte action, int value) {
		Log.log(strings[61]);
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) -99);
			packet.getOutput().writeByte(action);
			// The int follows only for actions 1 and 2, so other actions send a single byte.
			if (action == 1 || action == 2) {
				packet.getOutput().writeInt(value);
			}
			visitor.visit(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

}
