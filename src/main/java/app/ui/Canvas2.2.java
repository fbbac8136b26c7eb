package app.ui;

import java.io.IOException;

public final class Canvas2 {
	public static long bytesSent;
	private static String[] strings;
	private static Canvas2 instance;
	Visitor connection = ChannelFactory.getPrimaryInstance();

	public final void sendBytesAndShorts(byte action, byte option, short targetX, short targetY) {
		// Packet layout: byte 20, action, two position shorts, option, then targetX and targetY.
		PacketBuffer packet = null;

		try {
			(packet = new PacketBuffer((byte) -45)).getOutput().writeByte(20);
			packet.getOutput().writeByte(action);
			packet.getOutput().writeShort(AnimatedSprite2.getState().baseRow);
			packet.getOutput().writeShort(AnimatedSprite2.getState().originX);
			packet.getOutput().writeByte(option);
			packet.getOutput().writeShort(targetX);
			packet.getOutput().writeShort(targetY);
			this.connection.visit(packet);
		} catch (Exception ignored) {
		} finally {
			// If the PacketBuffer constructor throws, packet is still null here and close() raises
			// NullPointerException from finally.
			packet.close();
		}
	}

	/**
	 * Returns the packet even when writing the opcode fails; the caller still sends and closes it.
	 */
	private static PacketBuffer newBytePacket(byte opcode) {
		PacketBuffer packet = new PacketBuffer((byte) -28);

		try {
			packet.getOutput().writeByte(opcode);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return packet;
	}

	public final void sendChar(char key) {
		Log.debug(strings[5] + key);
		PacketBuffer packet = null;

		try {
			(packet = new PacketBuffer((byte) -85)).getOutput().writeChar(key);
			this.connection.visit(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}

	}

	public final void sendDeltas() {
		int dx = AnimatedSprite2.getState().baseRow - AnimatedSprite2.getState().baseline;
		int dy = AnimatedSprite2.getState().originX - AnimatedSprite2.getState().baseY;
		// Only send when the position changed since the last update
		if (!AnimatedSprite2.paused && (dx != 0 || dy != 0) && !Tile.hasFrame && !AnimatedSprite2.getState().dirty && AnimatedSprite2.getState().originX > 0 && !AnimatedSprite2.getState().isFrozen) {
			try {
				PacketBuffer packet = new PacketBuffer((byte) -7);
				// Baselines are set to the current position before sending, so the next call sees
				// dx and dy as zero until the position moves again.
				AnimatedSprite2.getState().baseline = AnimatedSprite2.getState().baseRow;
				AnimatedSprite2.getState().baseY = AnimatedSprite2.getState().originX;
				AnimatedSprite2.getState();
				AnimatedSprite2.getState();
				AnimatedSprite2.getState();
				AnimatedSprite2.getState();
				// Flag byte 1 when the tile at the position, divided by Labels.baseX, reports
				// zero; otherwise flag byte 0.
				if (Labels.isEnabled(AnimatedSprite2.getState().baseRow / Labels.baseX, AnimatedSprite2.getState().originX / Labels.baseX) == 0) {
					packet.getOutput().writeByte(1);
					if (AnimatedSprite2.getState().enabled) {
						if (!AnimatedSprite2.getState().lastTickTime) {
							AnimatedSprite2 state = AnimatedSprite2.getState();
							long lastTime = state.lastUpdateTime;
							long step = AnimatedSprite2.getState().deltaY / 100L;
							byte factor;
							if (AnimatedSprite2.getState().state == 1) {
								factor = 2;
							} else {
								factor = 1;
							}

							// Pulls lastUpdateTime back by deltaY/100, twice as far when state is
							// 1; e.g. deltaY 250 with state 1 gives 2*2 = 4.
							state.lastUpdateTime = lastTime - step * ((long) factor);
						}

						// The subtraction above can go below zero; it is clamped so lastUpdateTime
						// never stays negative.
						if (AnimatedSprite2.getState().lastUpdateTime < 0L) {
							AnimatedSprite2.getState().lastUpdateTime = 0L;
						}

						Anchor3.getInstance().needsRepaint = true;
						Anchor3.getInstance().pendingX = 0;
					}
				} else {
					packet.getOutput().writeByte(0);
				}

				packet.getOutput().writeShort(AnimatedSprite2.getState().baseRow);
				// The second short goes out only when the column changed, so the packet length
				// depends on dy.
				if (dy != 0) {
					packet.getOutput().writeShort(AnimatedSprite2.getState().originX);
				}

				this.connection.visit(packet);
				Anchor3.deltaX += 1;
				// close() runs only on success; an exception before it leaves the packet unclosed.
				packet.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public final void sendIntValue(int value) {
		PacketBuffer packet = null;

		try {
			(packet = new PacketBuffer((byte) 18)).getOutput().writeInt(value);
			this.connection.visit(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}

	}

	public final void sendEmpty() {
		PacketBuffer packet = new PacketBuffer((byte) 69);

		try {
			this.connection.visit(packet);
		} catch (Exception ignored) {
		} finally {
			packet.close();
		}

	}

	public final void sendBuffer() {
		PacketBuffer packet = null;

		try {
			packet = newBytePacket((byte) 13);
			this.connection.visit(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}

	}

	public final void sendTriple(String first, String second, String third, byte mode) {
		Log.debug(strings[30] + first + strings[31] + second + strings[32] + third);

		try {
			PacketBuffer packet;
			(packet = buildBytePacket((byte) 0)).getOutput().writeUTF(first);
			packet.getOutput().writeUTF(second);
			packet.getOutput().writeUTF(third);
			packet.getOutput().writeByte(mode);
			// The build type follows the three strings and the mode byte as the last field.
			packet.getOutput().writeByte(ClientConfig.buildType);
			this.connection.visit(packet);
			packet.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
