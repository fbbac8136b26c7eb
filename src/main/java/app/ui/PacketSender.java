/*
 * Turns client actions into outgoing packets. A typical send method builds a PacketBuffer tagged
 * with a fixed signed opcode, writes its payload in a fixed order through getOutput(), passes it
 * to the PacketChannel held in connection, and closes it. connection starts as MessageSender's
 * primary instance. Several methods switch it to the shared instance for one send when that
 * instance is ready and not stopped, then point it back at the primary. The static helpers
 * buildBytePacket and newBytePacket nest a sub-opcode byte under outer opcodes -29 and -28 for
 * grouped messages, and a string table filled once at class load supplies the text that many
 * senders pass to Util.noop before writing.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds outgoing packets and hands them to the shared connection.
 */
public final class PacketSender {
    public static long lastSentTime;
    /**
     * Set to true by sendByte(byte, ItemList) each time that method falls back to the primary
     * channel; nothing in this class sets it back to false.
     */
    public static boolean enabled;
    /**
     * Stamped with ImageUtil.nowMillis() in the finally block of sendKeepAlive, so it records
     * every attempt, including ones whose send failed or threw.
     */
    public static long lastKeepAliveTime;
    public static long bytesSent;
    /**
     * Table of 43 ^ 96 = 75 entries filled by initStrings; every index read in this class falls
     * between 0 and 74, the highest being strings[74] in rejectUnsupported.
     */
    private static String[] strings;
    /**
     * Stays null until the first getInstance call creates the object.
     */
    private static PacketSender instance;
    /**
     * The channel each send writes to. It is per-object mutable state: the shared-channel senders
     * reassign it for one send and then restore the primary, so any code reading it mid-call can
     * see either channel.
     */
    PacketChannel connection = MessageSender.getPrimaryInstance();
    /**
     * Written by flush in its finally block, so it records the attempt time even when the send
     * throws.
     */
    public static long lastFlushTime;

    static {
        // Runs once when the class loads, so the string table exists before any instance or static
        // method indexes into it.
        initStrings();
    }

    /**
     * Sends opcode -33 with no payload bytes; the opcode alone is the message.
     */
    public final void sendTransitionMiddle() {
        Util.noop(strings[51]);
        PacketBuffer packet = null;
        try {
            packet = new PacketBuffer((byte) -33);
            connection.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * writeByte keeps only the low eight bits of the int, so a value of 300 goes out as 44.
     */
    public final void sendByteMinus91(int value) {
        Util.noop(strings[59]);
        PacketBuffer packet = null;
        try {
            packet = new PacketBuffer((byte) -91);
            packet.getOutput().writeByte(value);
            connection.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * close() sits inside the try after send, and the empty catch drops any exception without
     * printing it, unlike most senders here.
     */
    public final void sendIntMinus78(int value) {
        PacketBuffer packet = new PacketBuffer((byte) -78);
        try {
            packet.getOutput().writeInt(value);
            connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Opcode -118 followed by value as a four-byte int.
     */
    public final void sendIntChecked(int value) {
        Util.noop(strings[60]);
        PacketBuffer packet = null;
        try {
            packet = new PacketBuffer((byte) -118);
            packet.getOutput().writeInt(value);
            connection.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The payload is a leading byte 2, then name, mode and look in that order. The receiver depends
     * on this order, so any change must match on both sides.
     */
    public final void sendNewCharacter(String name, int mode, int look) {
        // send sits after the try, so it still runs when a write throws, and the packet then
        // carries only the bytes written before the failure.
        PacketBuffer packet = new PacketBuffer((byte) -28);
        try {
            packet.getOutput().writeByte(2);
            packet.getOutput().writeUTF(name);
            packet.getOutput().writeByte(mode);
            packet.getOutput().writeByte(look);
            Util.noop(strings[38] + name + strings[39] + mode + strings[40] + look);
        } catch (Exception e) {
            e.printStackTrace();
        }
        connection.send(packet);
    }

    /**
     * Opcode 27 followed by the two-byte short.
     */
    public final void sendShort27(short value) {
        PacketBuffer packet = null;
        try {
            packet = new PacketBuffer((byte) 27);
            packet.getOutput().writeShort(value);
            connection.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendEmptyMinus38 uses the same opcode -38 with no payload, so these two messages share an
     * opcode and differ only in length. The empty catch here discards failures without a trace.
     */
    public final void sendIntMinus38(int value) {
        PacketBuffer packet = null;
        try {
            packet = new PacketBuffer((byte) -38);
            packet.getOutput().writeInt(value);
            connection.send(packet);
        } catch (Exception e) {
        } finally {
            packet.close();
        }
    }

    /**
     * Both arguments are ignored; every call throws UnsupportedOperationException whose message is
     * strings[74], the last table entry.
     */
    void rejectUnsupported(String responseText, Object taskHandle) {
        throw new UnsupportedOperationException(strings[74]);
    }

    /**
     * second and text are written only when first is 2 or 4. For any other value the packet holds
     * just first, so a reader must branch on that first byte.
     */
    public final void sendCommand(byte first, byte second, String text) {
        PacketBuffer packet = null;
        try {
            packet = new PacketBuffer((byte) -46);
            packet.getOutput().writeByte(first);
            // For example, first = 2 sends first, second and text, while first = 3 sends just the
            // single byte 3 and the other two arguments are dropped.
            if (first == 2 || first == 4) {
                packet.getOutput().writeByte(second);
                packet.getOutput().writeUTF(text);
                Util.noop(strings[21] + text);
            }
            connection.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Opcode 29 with an empty payload.
     */
    public final void sendEmpty29() {
        PacketBuffer packet = null;
        try {
            packet = new PacketBuffer((byte) 29);
            connection.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * second goes on the wire only when first is non-zero. For example, (0, 5) sends one payload
     * byte and (3, 5) sends two. The log line shows both values either way.
     */
    public final void sendBytePairMinus103(byte first, byte second) {
        PacketBuffer packet = null;
        try {
            packet = new PacketBuffer((byte) -103);
            packet.getOutput().writeByte(first);
            Util.noop(strings[67] + first + strings[68] + second);
            if (first != 0) {
                packet.getOutput().writeByte(second);
            }
            connection.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The log line prints login, password and s3, but never storedId.
     */
    public final void sendRegistration(String login, String password, String storedId, String s3) {
        Util.noop(strings[33] + login + strings[34] + password + strings[35] + s3);
        try {
            // buildBytePacket puts outer opcode -29 and sub-opcode 1 in front, so registration
            // shares its outer opcode with sendLogin, which uses sub-opcode 0.
            PacketBuffer packet = buildBytePacket((byte) 1);
            packet.getOutput().writeUTF(login);
            packet.getOutput().writeUTF(password);
            // storedId is included only when it is non-null and differs from strings[36]. In that
            // case it is followed by the fixed strings[37]. Otherwise the packet ends after password.
            if (storedId != null && !storedId.equals(strings[36])) {
                packet.getOutput().writeUTF(storedId);
                packet.getOutput().writeUTF(strings[37]);
            }
            connection.send(packet);
            // close() is inside the try and only IOException is caught, so any other exception
            // thrown by send reaches the caller and this buffer is not closed.
            packet.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void sendTaggedInt41(int value) {
        PacketBuffer packet = null;
        try {
            // Unlike most senders here, this one builds its packet through newBytePacket rather than
            // the constructor.
            packet = newBytePacket((byte) 41);
            packet.getOutput().writeInt(value);
            connection.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sends bare opcode -121; the empty catch drops any send failure without printing it.
     */
    public final void flush() {
        PacketBuffer packet = null;
        try {
            packet = new PacketBuffer((byte) -121);
            connection.send(packet);
        } catch (Exception e) {
        } finally {
            lastFlushTime = ImageUtil.nowMillis();
            packet.close();
        }
    }

    /**
     * The log line prints byteValue before shortValue, but the wire order is the short first, then the
     * byte.
     */
    public final void sendShortByte(short shortValue, byte byteValue) {
        Util.noop(strings[42] + byteValue + strings[43] + shortValue);
        PacketBuffer packet = null;
        try {
            packet = new PacketBuffer((byte) 32);
            packet.getOutput().writeShort(shortValue);
            packet.getOutput().writeByte(byteValue);
            connection.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * writeUTF prefixes the name with a two-byte length, so a name whose modified UTF-8 form
     * exceeds 65535 bytes throws UTFDataFormatException, which is caught and printed before
     * anything is sent.
     */
    public final void requestImage(String name) {
        PacketBuffer packet = null;
        try {
            packet = new PacketBuffer((byte) 66);
            packet.getOutput().writeUTF(name);
            Util.noop(strings[73] + name);
            connection.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }





	/**
	 * Opcode 77 followed by value as a four-byte int.
	 */
	public final void sendInt77(int value) {
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) 77);
			packet.getOutput().writeInt(value);
			connection.send(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	public final void sendHandshake() {
		// readFirstByte is called with two different table entries: the first result only decides
		// whether to replace ImageUtil.firstByte with the second; a result of -1 leaves the stored
		// value unchanged.
		if (Actor2.readFirstByte(strings[22]) != -1) {
			ImageUtil.firstByte = Actor2.readFirstByte(strings[23]);
		}
		PacketBuffer packet = null;
		try {
			Util.noop(strings[24]);
			// The handshake is created through buildBytePacket and not the PacketBuffer
			// constructor.
			packet = PacketSender.buildBytePacket((byte) 2);
			// After the sub-opcode 2 header the order is first byte, scale, a false flag, view
			// width and height as ints, the input and pointer flags, a UTF string, and an optional
			// blob; the receiver reads these by position.
			packet.getOutput().writeByte(ImageUtil.firstByte);
			packet.getOutput().writeByte(ScaledGraphics.scale);
			packet.getOutput().writeBoolean(false);
			packet.getOutput().writeInt(MainCanvas.viewWidth);
			packet.getOutput().writeInt(MainCanvas.viewHeight);
			packet.getOutput().writeBoolean(InputField.enabled);
			packet.getOutput().writeBoolean(MainCanvas.hasPointer);
			// the hidden property name is blank, and a blank name throws
			String property = strings[25].length() > 0 ? System.getProperty(strings[25]) : null;
			// When property is null, string concatenation writes the four characters null followed
			// by strings[26].
			packet.getOutput().writeUTF(property + strings[26]);


				// When the resource is absent the packet simply ends after the UTF string;
				// otherwise a length-prefixed blob sized by available() and filled by one read
				// call follows.
				InputStream is = getClass().getResourceAsStream(strings[27]);
				if (is != null) {
					byte[] data = new byte[is.available()];
					is.read(data);
					// writeShort keeps only 16 bits, so a 70000-byte resource would announce 4464
					// while all 70000 bytes are still written after it.
					packet.getOutput().writeShort(data.length);
					packet.getOutput().write(data);
					Util.noop(strings[28]
							+ data.length + strings[29]);
					is.close();
				}

			connection.send(packet);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Opcode -71 followed by one length-prefixed UTF string.
	 */
	public final void sendUTFText(String text) {
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) -71);
			packet.getOutput().writeUTF(text);
			connection.send(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Opcode -15 with an empty payload.
	 */
	public final void sendEmptyMinus15() {
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) -15);
			connection.send(packet);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Layout after the actionType byte: type 0 sends short action, byte x, int y, int xy; types 1,
	 * 2 and 5 send only the short action; type 3 sends short action, byte x, int y; type 4 sends
	 * byte x and one byte of y; any other type sends the type byte alone.
	 */
	public final void sendActionWithBytes(
			byte actionType,
			int action,
			byte x,
			int y,
			int xy
	) {
		PacketBuffer packet = null;
		try {
			Util.noop(strings[62] + actionType
					+ strings[63] + action);
			packet = new PacketBuffer((byte) -100);
			packet.getOutput().writeByte(actionType);
			if (actionType == 0) {
				packet.getOutput().writeShort(action);
				packet.getOutput().writeByte(x);
				packet.getOutput().writeInt(y);
				packet.getOutput().writeInt(xy);

				Util.noop(strings[64]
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
				// y is an int here but writeByte keeps only its low eight bits, so y = 260 arrives
				// as 4.
				packet.getOutput().writeByte(y);
				Util.noop(strings[65]
						+ x + strings[66] + y);
			}

			if (actionType == 5) {
				packet.getOutput().writeShort(action);
			}
			connection.send(packet);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Types 0 and 1 carry an int action, type 2 carries byte x then int y, type 4 carries byte x
	 * alone, and type 3 or any other value sends only the type byte.
	 */
	public final void sendActionWithPairs(
			byte actionType,
			int action,
			byte x,
			int y
	) {
		Util.noop(strings[2] + actionType);
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) -86);
			packet.getOutput().writeByte(actionType);

			if (actionType == 0 || actionType == 1) {
				packet.getOutput().writeInt(action);
			}

			if (actionType == 2) {
				Util.noop(strings[3]
						+ x + strings[4] + y);
				packet.getOutput().writeByte(x);
				packet.getOutput().writeInt(y);
			}

			if (actionType == 4) {
				packet.getOutput().writeByte(x);
			}
			connection.send(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * sendAction also uses opcode -45 but always starts its payload with the byte 20, so a raw
	 * value of 20 here gives the same first payload byte as that message.
	 */
	public final void sendRawByte(final byte value) {
		Util.noop(strings[8] + value);
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) -45);
			packet.getOutput().writeByte(value);
			connection.send(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}
	/**
	 * Opcode 88 with the short first and the UTF text second.
	 */
	public final void sendShortString(short value, String text){
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) 88);
			packet.getOutput().writeShort(value);
			packet.getOutput().writeUTF(text);
			connection.send(packet);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			packet.close();
		}
	}

	/**
	 * Opcode 76 followed by value as a four-byte int.
	 */
	public final void sendPendingInt(int value) {
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) 76);
			packet.getOutput().writeInt(value);
			connection.send(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}

	/**
	 * Actions 1 and 2 append the int; any other action sends one byte, so a call with (3, 99)
	 * drops the 99.
	 */
	public final void sendCollectionAction(byte action, int value) {
		Util.noop(strings[61]);
		PacketBuffer packet = null;
		try {
			packet = new PacketBuffer((byte) -99);
			packet.getOutput().writeByte(action);
			if (action == 1 || action == 2) {
				packet.getOutput().writeInt(value);
			}
			connection.send(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}
	}



    public static long sentCount;

    /**
     * Opcode -55 with no payload.
     */
    public void sendHeartbeat() {
        Util.noop(strings[16]);
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -55);
            this.connection.send(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    /**
     * Returns a buffer under outer opcode -29 that already holds packetId as its first payload
     * byte; the caller appends the rest and is responsible for closing it. A write failure is
     * printed and the buffer is still returned.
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

    /**
     * Opcode -76; the int is cut to its low eight bits by writeByte.
     */
    public void sendByteMinus76(int intValue) {
        Util.noop(strings[7]);
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -76);
            buffer.getOutput().writeByte(intValue);
            this.connection.send(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    /**
     * close() is inside the try after send, and a failure returns silently, so the buffer stays
     * open when writing or sending throws.
     */
    public void sendByteMinus34(byte byteValue) {
        PacketBuffer buffer = new PacketBuffer((byte) -34);
        try {
            buffer.getOutput().writeByte(byteValue);
            this.connection.send(buffer);
            buffer.close();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Opcode -49 with the int before the byte; sendIntAndByte2 uses the same layout under a
     * different opcode.
     */
    public void sendIntAndByte(int intValue, byte byteValue) {
        Util.noop(strings[11] + intValue);
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -49);
            buffer.getOutput().writeInt(intValue);
            buffer.getOutput().writeByte(byteValue);
            this.connection.send(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    /**
     * The int argument is cut to 16 bits by writeShort, so 65537 goes out as 1.
     */
    public void requestEffect(int shortValue) {
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -20);
            buffer.getOutput().writeShort(shortValue);
            this.connection.send(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    public void sendIntWhenReady(int intValue) {
        Util.checkTimeouts();
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -67);
            buffer.getOutput().writeInt(intValue);
            // Route through the shared channel when it is active and not in debug mode, then restore the primary one
            if (MessageSender.getSharedInstance().isReady()
                    && !MessageSender.getSharedInstance().stopped) {
                this.connection = MessageSender.getSharedInstance();
            } else {
                this.connection = MessageSender.getPrimaryInstance();
            }
            this.connection.send(buffer);
            this.connection = MessageSender.getPrimaryInstance();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    /**
     * Each output char is the input char XORed with the key char at the same position modulo the
     * key length; for example 'A' (65) with key char 'B' (66) gives char 3, and a three-char key
     * repeats from its first char at the fourth input char.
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

    /**
     * Sub-opcode 6 under outer -28 with no further payload, routed over the shared channel when it
     * is ready and not stopped; the restore to the primary runs only after a send that returns
     * normally.
     */
    public void sendShared6() {
        PacketBuffer buffer = null;
        try {
            buffer = newBytePacket((byte) 6);
            if (MessageSender.getSharedInstance().isReady()
                    && !MessageSender.getSharedInstance().stopped) {
                this.connection = MessageSender.getSharedInstance();
            } else {
                this.connection = MessageSender.getPrimaryInstance();
            }
            this.connection.send(buffer);
            this.connection = MessageSender.getPrimaryInstance();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    /**
     * sendInt37 writes an int under plain opcode 37, while this one nests sub-opcode 37 under
     * outer -28, so the two messages differ on the wire even though the payload int is the same.
     */
    public void sendTaggedInt37(int intValue) {
        PacketBuffer buffer = null;
        try {
            buffer = newBytePacket((byte) 37);
            buffer.getOutput().writeInt(intValue);
            this.connection.send(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    /**
     * Opcode -47 followed by the UTF string.
     */
    public void sendString(String strValue) {
        Util.noop(strings[13] + strValue);
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -47);
            buffer.getOutput().writeUTF(strValue);
            this.connection.send(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    /**
     * Nine UTF strings in argument order with no count prefix, so the reader must take exactly
     * nine. A null argument makes writeUTF throw, which is caught before send, so nothing goes
     * out.
     */
    public void sendStrings(String str1, String str2, String str3, String str4, String str5,
                            String str6, String str7, String str8, String str9) {
        PacketBuffer buffer = null;
        try {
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
            this.connection.send(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    /**
     * The second byte is written only when it is positive, so 0 and negatives such as -5 are
     * dropped; sendBytePairMinus103 tests the first byte instead.
     */
    public void sendBytePairMinus127(byte firstByte, byte secondByte) {
        PacketBuffer buffer = new PacketBuffer((byte) -127);
        try {
            buffer.getOutput().writeByte(firstByte);
            if (secondByte > 0) {
                buffer.getOutput().writeByte(secondByte);
            }
            this.connection.send(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    /**
     * Opcode -105 with no payload.
     */
    public void sendNotify() {
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -105);
            this.connection.send(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    /**
     * Opcode -107 with no payload.
     */
    public void sendEmptyMinus107() {
        PacketBuffer buffer = null;
        try {
            buffer = new PacketBuffer((byte) -107);
            this.connection.send(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }





  public final void sendThreeBytesAndShort(byte first, byte second, byte third, short value)
  {
    // While AnimatedSprite's mode2 is 14 the method returns without building or sending anything.
    if (AnimatedSprite.getInstance().mode2 != 14)
    {
      PacketBuffer packet = null;
      try
      {
        packet = new PacketBuffer((byte) -43);
        packet.getOutput().writeByte(first);
        packet.getOutput().writeByte(second);
        packet.getOutput().writeByte(third);
        // the short follows only when the third byte is the -1 marker
        if (third == -1) {
          packet.getOutput().writeShort(value);
        }

        connection.send(packet);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        packet.close();
      }
    }
  }

  /**
   * The third argument is never read and mode is cut to 16 bits by writeShort. Plain opcode 6 here
   * differs from sendShared6, which nests sub-opcode 6 under -28.
   */
  public final void sendByteAndShort(byte arrayIndex, int mode, int ignored)
  {
    PacketBuffer packet = null;
    try {
      packet = new PacketBuffer((byte) 6);
      packet.getOutput().writeByte(arrayIndex);
      packet.getOutput().writeShort(mode);
      connection.send(packet);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      packet.close();
    }
  }

  /**
   * Opcode -30 with fixed leading byte 63 then the int; sendByteShort leads -30 with 16 and
   * sendIntAndShort with 64, so that first payload byte tells the three apart.
   */
  public final void sendByteAndInt(int value)
  {
    PacketBuffer packet = null;
    try {
      packet = new PacketBuffer((byte) -30);
      packet.getOutput().writeByte(63);
      packet.getOutput().writeInt(value);
      connection.send(packet);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      packet.close();
    }
  }

  /**
   * Plain opcode 37 followed by the int; compare sendTaggedInt37.
   */
  public final void sendInt37(int value)
  {
    PacketBuffer packet = null;
    try
    {
      packet = new PacketBuffer((byte) 37);
      packet.getOutput().writeInt(value);
      connection.send(packet);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      packet.close();
    }
  }

  /**
   * Opcode -54 followed by the int; the log text is passed before the packet is built.
   */
  public final void sendLoggedInt(int value)
  {
    PacketBuffer packet = null;
    try
    {
      Util.noop(strings[9]);
      packet = new PacketBuffer((byte) -54);
      packet.getOutput().writeInt(value);
      connection.send(packet);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      packet.close();
    }
  }

  /**
   * Opcode -50 followed by the int.
   */
  public final void sendPrefixedLogInt(int value)
  {
    Util.noop(strings[12] + value);

    PacketBuffer packet = null;
    try
    {
      packet = new PacketBuffer((byte) -50);
      packet.getOutput().writeInt(value);
      connection.send(packet);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      packet.close();
    }
  }

  public final void sendBytes(byte[] bytes) {
    PacketBuffer packet = null;
    try {
      packet = new PacketBuffer((byte) -113);
      // The byte count comes from World.rows.length, not bytes.length, so bytes must hold at
      // least that many entries; a shorter array throws and is only printed.
      for (int i = 0; i < World.rows.length; i++)
      {
        packet.getOutput().writeByte(bytes[i]);
      }
      connection.send(packet);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      packet.close();
    }
  }

  /**
   * Same opcode -38 as sendIntMinus38 but with no payload.
   */
  public final void sendEmptyMinus38() {
    PacketBuffer packet = null;
    try
    {
      packet = new PacketBuffer((byte) -38);
      connection.send(packet);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      packet.close();
    }
  }

  public final void sendStringAndInt(String text, int value) {
    PacketBuffer packet = null;
    try
    {
      // This packet is built through newBytePacket, and the int is written before the string.
      packet = newBytePacket((byte) 18);
      packet.getOutput().writeInt(value);
      packet.getOutput().writeUTF(text);
      connection.send(packet);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      packet.close();
    }
  }

  /**
   * The count is written with writeByte, so only its low eight bits survive: 300 entries announce
   * 44 while all 300 strings still follow. A null entry throws on entries[i].text, is caught, and
   * nothing is sent.
   */
  public final void sendStrings(TextEntry[] entries)
  {
    PacketBuffer packet = null;
    try
    {
      packet = new PacketBuffer((byte) -125);
      packet.getOutput().writeByte(entries.length);
      for (int i = 0; i < entries.length; i++)
      {
        packet.getOutput().writeUTF(entries[i].text);
      }
      connection.send(packet);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      packet.close();
    }
  }

  /**
   * Chooses the opcode from which lists are non-empty and from i, writes ids, and ends with the
   * player's facing byte; the buffer is not closed in this method.
   */
  public final void sendAttack(ItemList entities, ItemList sprites, int i)
  {
    try
    {
      Util.noop(strings[45] + sprites.size());
      PacketBuffer packet = null;
      // When i is 0 nothing is built or sent.
      if (i != 0) {
        AnimatedSprite sprite;
        if ((entities.size() > 0) && (sprites.size() > 0)) {
          // In this branch only i values 1 and 2 create a packet (opcodes -4 and 67); any other
          // value leaves packet null, the next write throws, and the catch discards it.
          if (i == 1) {
            packet = new PacketBuffer((byte) -4);
          }
          else if (i == 2) {
            packet = new PacketBuffer((byte) 67);
          }
          // The count covers entities only; the sprite ints that follow carry no count of their
          // own, and a null sprite is written as -1.
          packet.getOutput().writeByte(entities.size());
          // The loops reuse the parameter i as their counter; its original value has already been
          // used for the opcode choice above.
          for (i = 0; i < entities.size(); i++) {
            Actor actor = (Actor) entities.elementAt(i);
            packet.getOutput().writeByte(actor.id);
          }

          for (i = 0; i < sprites.size(); i++) {
            sprite = (AnimatedSprite) sprites.elementAt(i);
            if (sprite != null) {
              packet.getOutput().writeInt(sprite.id);
            }
            else {
              packet.getOutput().writeInt(-1);
            }
          }
        }
        else if (entities.size() > 0) {
          Util.noop(strings[46]);
          // With entities only, opcode 54 has no count byte, and a hidden actor takes five bytes
          // instead of one.
          packet = new PacketBuffer((byte) 54);
          for (i = 0; i < entities.size(); i++) {
            Actor actor = (Actor) entities.elementAt(i);
            if (!actor.hidden) {
              packet.getOutput().writeByte(actor.id);
            }
            else {
              // hidden entries are marked with -1 and sent as a full int
              packet.getOutput().writeByte(-1);
              packet.getOutput().writeInt(actor.id);
            }
          }
        }
        else if (sprites.size() > 0) {
          Util.noop(strings[47]);
          // With sprites only, opcode -60 carries one int per sprite and no count.
          packet = new PacketBuffer((byte) -60);
          for (i = 0; i < sprites.size(); i++) {
            sprite = (AnimatedSprite) sprites.elementAt(i);
            packet.getOutput().writeInt(sprite.id);
          }
        }

        // The facing byte goes last in every branch that built a packet.
        packet.getOutput().writeByte((byte) AnimatedSprite.getInstance().facing);
        if (packet != null)
          connection.send(packet);
      }
    }
    catch (Exception e)
    {
      // Any exception ends the method quietly without printing.
      return;
    }
  }



	

	
	
	/**
	 * Allocates 43 ^ 96 = 75 slots and fills each index once: the string lengths give 0 to 3, 100
	 * ^ 96 through 127 ^ 96 give 4 to 31, 160 ^ 128 through 191 ^ 128 give 32 to 63, and 96 ^ 32
	 * through 106 ^ 32 give 64 to 74.
	 */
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
	
	/**
	 * -(55 ^ 96) is -87, so this sends a bare opcode -87 packet, over the shared channel when that
	 * one is usable.
	 */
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
			}
			else
			{ this.connection = MessageSender.getPrimaryInstance(); }
			this.connection.send(packet);
			this.connection = MessageSender.getPrimaryInstance();
		}
		catch (Exception e)
		{ e.printStackTrace(); }
		finally
		{ packet.close(); }
	}
	
	/**
	 * strings[87 ^ 96] is entry 55, and -(66 ^ 96) is -34, the same opcode and one-byte layout as
	 * sendByteMinus34; the two differ only in logging and error handling.
	 */
	public final void sendTimeUp(final byte value)
	{
		Util.noop(PacketSender.strings[87 ^ 96]);
		PacketBuffer packet = null;
		try
		{
			packet = new PacketBuffer((byte) -(66 ^ 96));
			packet.getOutput().writeByte(value);
			this.connection.send(packet);
		}
		catch (Exception e)
		{ e.printStackTrace(); }
		finally
		{ packet.close(); }
	}
	
	/**
	 * -(119 ^ 96) is -23. There is no try block, so an exception from send reaches the caller and
	 * skips close().
	 */
	public final void sendEmpty()
	{
		final PacketBuffer packet = new PacketBuffer((byte) -(119 ^ 96));
		this.connection.send(packet);
		packet.close();
	}
	
	/**
	 * items is not read. strings[90 ^ 96] is entry 58 and the opcode -(42 ^ 96) is -74, followed
	 * by the single value byte.
	 */
	public final void sendByte(final byte value, final ItemList items)
	{
		Util.noop(PacketSender.strings[90 ^ 96] + value);
		PacketBuffer packet = null;
		try
		{
			packet = new PacketBuffer((byte) -(42 ^ 96));
			packet.getOutput().writeByte(value);
			if (MessageSender.getSharedInstance().isReady() && !MessageSender.getSharedInstance().stopped)
			{ this.connection = MessageSender.getSharedInstance(); }
			else
			{
				// " ".length() != 0 always evaluates to true, so each fallback to the primary
				// channel sets enabled to true.
				PacketSender.enabled = (" ".length() != 0);
				this.connection = MessageSender.getPrimaryInstance();
			}
			this.connection.send(packet);
			this.connection = MessageSender.getPrimaryInstance();
		}
		catch (Exception e)
		{ e.printStackTrace(); }
		finally
		{ packet.close(); }
	}
	
	/**
	 * -(34 ^ 96) is -66, followed by the two-byte short.
	 */
	public final void sendShortMinus66(final short value)
	{
		PacketBuffer packet = null;
		try
		{
			packet = new PacketBuffer((byte) -(34 ^ 96));
			packet.getOutput().writeShort(value);
			this.connection.send(packet);
		}
		catch (Exception e)
		{ e.printStackTrace(); }
		finally
		{ packet.close(); }
	}
	
	/**
	 * strings[86 ^ 96] is entry 54 and the opcode is -(5 ^ 96) = -101; after the text the byte "
	 * ".length(), which is 1, is always appended.
	 */
	public final void sendText2(final String text)
	{
		Util.noop(PacketSender.strings[86 ^ 96]);
		PacketBuffer packet = null;
		try
		{
			packet = new PacketBuffer((byte) -(5 ^ 96));
			packet.getOutput().writeUTF(text);
			packet.getOutput().writeByte(" ".length());
			this.connection.send(packet);
		}
		catch (Exception e)
		{ e.printStackTrace(); }
		finally
		{ packet.close(); }
	}
	
	/**
	 * -(64 ^ 32) is -96, with the UTF text first and the tag byte after it.
	 */
	public final void sendTextAndByte(final String text, final byte tag)
	{
		PacketBuffer packet = null;
		try
		{
			packet = new PacketBuffer((byte) -(64 ^ 32));
			packet.getOutput().writeUTF(text);
			packet.getOutput().writeByte(tag);
			this.connection.send(packet);
		}
		catch (Exception e)
		{ e.printStackTrace(); }
		finally
		{ packet.close(); }
	}


   public static long pageIndex;

   /**
    * -(7 ^ 117) is -114, sent with no payload.
    */
   public final void sendEmptyMessage() {
      PacketBuffer packet = null;

      try {
         packet = new PacketBuffer((byte)(-(7 ^ 117)));
         this.connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // If the PacketBuffer constructor throws, packet is still null here and close() throws a
         // NullPointerException from the finally block. The same holds in every method that starts
         // its buffer as null.
         packet.close();
      }

   }

   /**
    * 129 ^ 159 is 30 and 94 ^ 30 is 64, so this is opcode -30 with leading byte 64, then the int
    * and the short; sendByteAndInt and sendByteShort share -30 with leading bytes 63 and 16.
    */
   public final void sendIntAndShort(int intValue, short shortValue) {
      PacketBuffer packet = null;

      try {
         packet = new PacketBuffer((byte)(-(129 ^ 159)));
         packet.getOutput().writeByte(94 ^ 30);
         packet.getOutput().writeInt(intValue);
         packet.getOutput().writeShort(shortValue);
         this.connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }

   }

   /**
    * -(178 ^ 162) is -16, sent with no payload.
    */
   public final void sendSignal() {
      PacketBuffer packet = null;

      try {
         packet = new PacketBuffer((byte)(-(178 ^ 162)));
         this.connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }

   }

   /**
    * 175 ^ 136 is 39, so this nests sub-opcode 39 under outer -28, followed by the int.
    */
   public final void sendInt5(int value) {
      PacketBuffer packet = null;

      try {
         // newBytePacket is used here instead of the constructor, as in sendByte and
         // sendSharedTagged.
         packet = newBytePacket((byte)(175 ^ 136));
         packet.getOutput().writeInt(value);
         this.connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }

   }

   /**
    * 59 ^ 49 is 10, so this nests sub-opcode 10 under outer -28, then the low eight bits of value.
    */
   public final void sendByte(int value) {
      PacketBuffer packet = null;

      try {
         packet = newBytePacket((byte)(59 ^ 49));
         packet.getOutput().writeByte(value);
         this.connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }

   }

   /**
    * 99 ^ 104 is 11, so this is opcode 11 with kind cut to one byte.
    */
   public final void requestSprite(int kind) {
      PacketBuffer packet = null;

      try {
         packet = new PacketBuffer((byte)(99 ^ 104));
         packet.getOutput().writeByte(kind);
         this.connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }

   }

   /**
    * -(86 ^ 62) is -104, followed by choice as a four-byte int.
    */
   public final void sendCharacterChoice(int choice) {
      PacketBuffer packet = null;

      try {
         packet = new PacketBuffer((byte)(-(86 ^ 62)));
         packet.getOutput().writeInt(choice);
         this.connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }

   }

   /**
    * 54 ^ 49 is 7, so this is opcode 7 with two bytes then a short.
    */
   public final void sendTwoBytesAndShort(byte first, byte second, short value) {
      PacketBuffer packet = null;

      try {
         packet = new PacketBuffer((byte)(54 ^ 49));
         packet.getOutput().writeByte(first);
         packet.getOutput().writeByte(second);
         packet.getOutput().writeShort(value);
         this.connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }

   }

   /**
    * 2 ^ 48 is 50, sent with no payload.
    */
   public final void sendBare() {
      PacketBuffer packet = null;

      try {
         packet = new PacketBuffer((byte)(2 ^ 48));
         this.connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }

   }

   /**
    * 27 ^ 28 is 7, so this nests sub-opcode 7 under outer -28 with nothing after it, routed over
    * the shared channel when usable.
    */
   public final void sendSharedTagged() {
      PacketBuffer packet = null;

      try {
         packet = newBytePacket((byte)(27 ^ 28));
         if (MessageSender.getSharedInstance().isReady() && !MessageSender.getSharedInstance().stopped) {
            this.connection = MessageSender.getSharedInstance();
         } else {
            this.connection = MessageSender.getPrimaryInstance();
         }

         this.connection.send(packet);
         // This restores the primary channel so later sends on this object don't stay on the
         // shared one. It is skipped if send throws, which leaves connection pointing at
         // whichever channel was chosen.
         this.connection = MessageSender.getPrimaryInstance();
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }

   }

   /**
    * -(12 ^ 44) is -32, followed by the slot short, routed over the shared channel when it is
    * ready and not stopped.
    */
   public final void requestSlotImage(short slot) {
      Util.noop(strings[50] + slot);
      PacketBuffer packet = null;

      try {
         packet = new PacketBuffer((byte)(-(12 ^ 44)));
         packet.getOutput().writeShort(slot);
         if (MessageSender.getSharedInstance().isReady() && !MessageSender.getSharedInstance().stopped) {
            this.connection = MessageSender.getSharedInstance();
         } else {
            this.connection = MessageSender.getPrimaryInstance();
         }

         this.connection.send(packet);
         this.connection = MessageSender.getPrimaryInstance();
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }

   }

   /**
    * -(93 ^ 13) is -80; -(48 ^ 49) below is -1, the marker that omits the int.
    */
   public final void sendByteAndOptionalInt(byte byteValue, int intValue) {
      Util.noop(strings[6]);
      PacketBuffer packet = null;

      try {
         packet = new PacketBuffer((byte)(-(93 ^ 13)));
         // The byte is always written. The int follows only when intValue is not -1, so the receiver
         // must tell the two packet lengths apart, and a real value of -1 can't be sent.
         packet.getOutput().writeByte(byteValue);
         // -1 means there is no int to send
         if (intValue != -(48 ^ 49)) {
            packet.getOutput().writeInt(intValue);
         }

         this.connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }

   }

   /**
    * 214 ^ 195 is 21, so this is opcode 21 with one byte; the buffer is created before the try and
    * cannot be null.
    */
   public final void sendByteQuietly(int value) {
      PacketBuffer packet = new PacketBuffer((byte)(214 ^ 195));

      try {
         packet.getOutput().writeByte(value);
         this.connection.send(packet);
         // close() runs only on success, because there is no finally block. If writeByte or send
         // throws, this buffer is never closed.
         packet.close();
      } catch (Exception e) {
         // failures are ignored here
      }
   }

   /**
    * Same int-then-byte layout as sendIntAndByte, but under opcode -(154 ^ 162), which is -56
    * rather than -49.
    */
   public final void sendIntAndByte2(int intValue, byte byteValue) {
      Util.noop(strings[14] + intValue + strings[15] + byteValue);
      PacketBuffer packet = null;

      try {
         packet = new PacketBuffer((byte)(-(154 ^ 162)));
         packet.getOutput().writeInt(intValue);
         packet.getOutput().writeByte(byteValue);
         this.connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }

   }

   /**
    * 143 ^ 158 is 17, so this is opcode 17 with one UTF string.
    */
   public final void sendUTF2(String text) {
      PacketBuffer packet = null;

      try {
         packet = new PacketBuffer((byte)(143 ^ 158));
         packet.getOutput().writeUTF(text);
         this.connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }

   }

   /**
    * 96 ^ 85 is 53, so this is opcode 53 with one UTF string.
    */
   public final void sendText(String text) {
      PacketBuffer packet = null;

      try {
         packet = new PacketBuffer((byte)(96 ^ 85));
         packet.getOutput().writeUTF(text);
         this.connection.send(packet);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         packet.close();
      }
   }



	/**
	 * Sub-opcode 8 under outer -28 with no further payload.
	 */
	public final void sendShared8() {
		PacketBuffer out = null;

		try {
			out = newBytePacket((byte) 8);

			// Если активный канал готов и не остановлен — отправить через него
			if (MessageSender.getSharedInstance().isReady()
					&& !MessageSender.getSharedInstance().stopped) {
				// Only this one packet goes out on the active channel. The connection is set back to
				// MessageSender.getPrimaryInstance() right after the send, so later sends use the default
				// channel.
				this.connection = MessageSender.getSharedInstance();
			} else {
				this.connection = MessageSender.getPrimaryInstance();
			}

			this.connection.send(out);
			// This line is skipped when send throws, which leaves the active channel in place for
			// the next send.
			this.connection = MessageSender.getPrimaryInstance();
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();

		}
	}

	/**
	 * Every send method shares one shape: build a packet, write its payload, pass it to the
	 * current connection, and close it in finally. If the constructor throws, out stays null and
	 * close() in finally throws a NullPointerException that the catch does not cover.
	 */
	public final void sendState(final byte code) {
		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) -62);

			out.getOutput().writeByte(code);

			this.connection.send(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	/**
	 * The first argument is not read. The payload starts with the fixed byte 1, then size as
	 * written by the caller, which is not compared with data.length.
	 */
	public final void sendByteArray(byte ignored, int size, byte[] data) {
		PacketBuffer out = null;

		try {
			Util.noop(strings[72]);
			out = new PacketBuffer((byte) -110);

			out.getOutput().writeByte(1);
			out.getOutput().writeInt(size);
			// When data is null, only the type byte and size are written. There is no length prefix,
			// so the reader has to cope with both layouts.
			if (data != null) {
				int len = data.length;
				// writeShort keeps 16 bits, so a 70000-byte array announces 4464 while all 70000
				// bytes still follow.
				out.getOutput().writeShort(len);
				out.getOutput().write(data, 0, len);
			}
			this.connection.send(out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	/**
	 * Opcode -51. For kind 0 a null name makes writeUTF throw, which is caught before send, so
	 * nothing goes out.
	 */
	public final void sendOptionalString(final int kind, final String name,
			final int userId) {
		PacketBuffer out = null;

		try {
			Util.noop(strings[10]);
			out = new PacketBuffer((byte) -51);

			out.getOutput().writeByte(kind);
			// The payload depends on kind. When kind is 0 a UTF string follows, when kind is 2 an int
			// follows, and any other value sends the type byte alone.
			if (kind == 0)
				out.getOutput().writeUTF(name);
			if (kind == 2)
				out.getOutput().writeInt(userId);
			this.connection.send(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	/**
	 * Opcode -108 followed by the flag byte.
	 */
	public final void sendFlag(final byte flag) {
		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) -108);

			out.getOutput().writeByte(flag);

			this.connection.send(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	public final void sendSlotBytes(final Block[] slots) {
		PacketBuffer out = null;

		// Runs before the packet is built, so the refresh happens even when writing or sending
		// later fails.
		Session.getInstance().refresh();

		try {
			out = new PacketBuffer((byte) 13);

			// Null slots are skipped without a placeholder and no count is written, so slots [A,
			// null, B] send just two id bytes and the positions of the gaps are lost.
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] != null)
					out.getOutput().writeByte(slots[i].id);
			}

			this.connection.send(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	/**
	 * Opcode 33; stringID is cut to 16 bits by writeShort.
	 */
	public final void sendShort(final int stringID) {
		Util.noop(strings[44] + stringID);
		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) 33);

			out.getOutput().writeShort(stringID);

			this.connection.send(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	/**
	 * Opcode -40 followed by both bytes unconditionally, unlike the other byte-pair senders.
	 */
	public final void sendBytePairMinus40(final byte first, final byte second) {
		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) -40);

			out.getOutput().writeByte(first);
			out.getOutput().writeByte(second);

			this.connection.send(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	/**
	 * Opcode 22; each int argument is cut to its low eight bits.
	 */
	public final void sendThreeBytes(final int first, final int second,
			final int third) {
		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) 22);

			out.getOutput().writeByte(first);
			out.getOutput().writeByte(second);
			out.getOutput().writeByte(third);

			this.connection.send(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	/**
	 * Sub-opcode 16 under outer -28, then both UTF strings in argument order.
	 */
	public final void sendStringPair(final String first, final String second) {
		PacketBuffer out = null;

		try {
			out = newBytePacket((byte) 16);

			out.getOutput().writeUTF(first);
			out.getOutput().writeUTF(second);

			this.connection.send(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	/**
	 * index 0 sends token, indexes 1 and 2 send nonce then code, and any other index sends the
	 * index byte alone; the log text always includes all four values.
	 */
	public final void sendActionWithInts(final byte index, final int token,
			final int nonce, final int code) {
		Util.noop(strings[17] + index + strings[18] + token + strings[19] + nonce + strings[20]
				+ code);
		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) -57);

			out.getOutput().writeByte(index);

			if (index == 0)
				out.getOutput().writeInt(token);

			if (index == 1 || index == 2) {
				out.getOutput().writeInt(nonce);

				out.getOutput().writeInt(code);
			}

			this.connection.send(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	/**
	 * Opcode 125 followed by the value byte.
	 */
	public final void sendByte125(byte value) {
		PacketBuffer out = null;

		try {
			Util.noop(strings[69]);

			out = new PacketBuffer((byte) 125);

			out.getOutput().writeByte(value);

			this.connection.send(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	/**
	 * The first argument is not read. The payload is the fixed byte 1, the count cut to one byte,
	 * then one id byte per element; each element must be a Block or the cast throws, is caught,
	 * and nothing is sent.
	 */
	public final void sendItemList(byte ignored, ItemList items) {
		Util.noop(strings[0]);

		PacketBuffer out = null;

		try {
			out = new PacketBuffer((byte) -81);

			out.getOutput().writeByte(1);

			out.getOutput().writeByte((byte) items.size());

			for (int i = 0; i < items.size(); i++) {
				out.getOutput().writeByte(((Block) items.elementAt(i)).id);
				Util.noop(strings[1] + ((Block) items.elementAt(i)).id);
			}

			this.connection.send(out);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}


    /**
     * Set to true by sendEntries when it falls back to the primary channel; nothing in this class
     * resets it.
     */
    public static boolean primaryFallback;

    public static long lastTime;

    public static long currY;


    public static long nextTime;

    public final void sendEntries(ItemList entries) {
        PacketBuffer buf = null;
        try {
            // The count is written as a short even when it is zero, so an empty list sends opcode
            // -111 followed by two zero bytes.
            Util.noop(PacketSender.strings[70] + entries.size());
            (buf = new PacketBuffer((byte)(-111))).getOutput().writeShort(entries.size());
            if(entries.size() > 0) {
                for(int i = 0; i < entries.size(); ++ i) {
                    Util.noop(PacketSender.strings[71] + ((EntryStore)entries.elementAt(i)).key);
                    buf.getOutput().writeUTF(((EntryStore)entries.elementAt(i)).key);
                }
            }

            // use the shared sender while it is ready and not stopped
            if(MessageSender.getSharedInstance().isReady() && !MessageSender.getSharedInstance().stopped) {
                this.connection = MessageSender.getSharedInstance();
            }
            // otherwise fall back to the primary sender
            else {
                this.connection = MessageSender.getPrimaryInstance();
                PacketSender.primaryFallback = true;
            }
            // Unlike the other shared-channel senders, the restore to the primary sits in finally,
            // so connection is reset even when send throws.
            this.connection.send(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally {
            // switch back to the primary sender
            this.connection = MessageSender.getPrimaryInstance();
            buf.close();
        }
    }
    /**
     * Opcode -30 with leading byte 16, then the byte and the short; the log text lists shortValue
     * before byteValue.
     */
    public final void sendByteShort(int byteValue, int shortValue) {
        PacketBuffer buf = null;
        try {
            buf = new PacketBuffer((byte)(-30));

            buf.getOutput().writeByte(16);

            buf.getOutput().writeByte(byteValue);

            buf.getOutput().writeShort(shortValue);

            Util.noop(PacketSender.strings[56] + shortValue + PacketSender.strings[57] + byteValue);

            this.connection.send(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
    /**
     * Opcode -39 with no payload.
     */
    public final void sendEmptyMinus39() {
        Util.noop(PacketSender.strings[52]);
        PacketBuffer buf = null;
        try {
            this.connection.send(buf = new PacketBuffer((byte)(-39)));
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
    /**
     * Opcode -79 followed by the int.
     */
    public final void sendIntMinus79(int value) {
        PacketBuffer buf = null;
        try {
            (buf = new PacketBuffer((byte)(-79))).getOutput().writeInt(value);
            this.connection.send(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
    /**
     * Opcode -59 with two bytes then the int.
     */
    public final void sendByteByteInt(byte first, byte second, int value) {
        Util.noop(PacketSender.strings[49]);
        PacketBuffer buf = null;
        try {
            (buf = new PacketBuffer((byte)(-59))).getOutput().writeByte(first);
            buf.getOutput().writeByte(second);
            buf.getOutput().writeInt(value);
            this.connection.send(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
    public final void sendChat(String text) {
        // Blocked text returns before logging or building anything, so it produces no packet at
        // all.
        if(app.game.ActionHandler.isBlocked(text)) {
            return;
        }
        PacketBuffer buf = null;
        try {
            Util.noop(PacketSender.strings[48] + text);
            (buf = new PacketBuffer((byte)44)).getOutput().writeUTF(text);
            this.connection.send(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * null check and the assignment are not synchronized.
     */
    public static PacketSender getInstance() {
        if(PacketSender.instance == null) {
            PacketSender.instance = new PacketSender();
        }
        return PacketSender.instance;
    }
    /**
     * Opcode -63 followed by the value byte.
     */
    public final void sendTimedObjectTap(byte value) {
        Util.noop(PacketSender.strings[53]);
        PacketBuffer buf = null;
        try {
            (buf = new PacketBuffer((byte)(-63))).getOutput().writeByte(value);
            this.connection.send(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }

    /**
     * Opcode 34; value is cut to 16 bits by writeShort, and the log text starts with the player
     * sprite's name.
     */
    public final void sendLoggedShort(int value) {
        Util.noop(AnimatedSprite.getInstance().name + PacketSender.strings[41] + value);
        PacketBuffer buf = null;
        try {
            (buf = new PacketBuffer((byte)34)).getOutput().writeShort(value);

            this.connection.send(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
    /**
     * Opcode -72 with the int before the UTF text, the same order as sendStringAndInt but without
     * the -28 wrapper.
     */
    public final void sendStringInt(String text, int value) {
        PacketBuffer buf = null;
        try {
            (buf = new PacketBuffer((byte)(-72))).getOutput().writeInt(value);

            buf.getOutput().writeUTF(text);
            this.connection.send(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }
    /**
     * Opcode -120 with no payload; send failures are dropped without printing.
     */
    public final void sendKeepAlive() {
        PacketBuffer buf = null;
        try {
            buf = new PacketBuffer((byte)(-120));

            this.connection.send(buf);
        }
        catch (Exception e) {
            // failures are ignored here
        }
        finally {
            PacketSender.lastKeepAliveTime = ImageUtil.nowMillis();
            buf.close();
        }
    }

    /**
     * Opcode 127; the buffer is created before the try, so finally always has one to close, and a
     * real short value of -1 cannot be sent.
     */
    public final void sendByteOptionalShort(int value, int optionalShort) {
        PacketBuffer buf = new PacketBuffer((byte)127);
        try {
            buf.getOutput().writeByte(value);
            // -1 means no short value follows
            if(optionalShort != -1) {
                buf.getOutput().writeShort(optionalShort);
            }
            this.connection.send(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }

    /**
     * The argument is not read; this always sends opcode 112 with the single byte 0.
     */
    public final void sendZero(byte ignored) {
        PacketBuffer buf = null;
        try {
            (buf = new PacketBuffer((byte)112)).getOutput().writeByte(0);

            this.connection.send(buf);
        }
        catch (Exception e) { e.printStackTrace(); }
        finally { buf.close(); }
    }



	/**
	 * Opcode -45 with leading byte 20; the player's current x and y sit between action and option,
	 * then the target pair. Each coordinate is cut to 16 bits, and failures are dropped silently.
	 */
	public final void sendAction(byte action, byte option, short targetX, short targetY) {
		PacketBuffer packet = null;

		try {
			(packet = new PacketBuffer((byte) -45)).getOutput().writeByte(20);
			packet.getOutput().writeByte(action);
			packet.getOutput().writeShort(AnimatedSprite.getInstance().x);
			packet.getOutput().writeShort(AnimatedSprite.getInstance().y);
			packet.getOutput().writeByte(option);
			packet.getOutput().writeShort(targetX);
			packet.getOutput().writeShort(targetY);
			this.connection.send(packet);
		} catch (Exception ignored) {
		} finally {
			packet.close();
		}
	}

	private static PacketBuffer newBytePacket(byte opcode) {
		PacketBuffer packet = new PacketBuffer((byte) -28);

		try {
			packet.getOutput().writeByte(opcode);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return packet;
	}

	/**
	 * writeChar sends the char as two bytes after opcode -85.
	 */
	public final void sendChar(char key) {
		Util.noop(strings[5] + key);
		PacketBuffer packet = null;

		try {
			(packet = new PacketBuffer((byte) -85)).getOutput().writeChar(key);
			this.connection.send(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}

	}

	public final void sendMove() {
		// dx and dy compare against lastX and lastY, which change only once a packet is built
		// below, so calls that skip sending keep accumulating movement until the next send.
		int dx = AnimatedSprite.getInstance().x - AnimatedSprite.getInstance().lastX;
		int dy = AnimatedSprite.getInstance().y - AnimatedSprite.getInstance().lastY;
		// Only send when the position changed since the last update
		if (!AnimatedSprite.paused && (dx != 0 || dy != 0) && !Tile.hasFrame && !AnimatedSprite.getInstance().dirty && AnimatedSprite.getInstance().y > 0 && !AnimatedSprite.getInstance().isFrozen) {
			try {
				PacketBuffer packet = new PacketBuffer((byte) -7);
				// The position is recorded before the send; if send then throws, the next call
				// sees dx and dy as zero until the sprite moves again.
				AnimatedSprite.getInstance().lastX = AnimatedSprite.getInstance().x;
				AnimatedSprite.getInstance().lastY = AnimatedSprite.getInstance().y;
				AnimatedSprite.getInstance();
				AnimatedSprite.getInstance();
				AnimatedSprite.getInstance();
				AnimatedSprite.getInstance();
				// Flag byte 1 when the tile at the position, divided by the tile size, reports
				// zero; otherwise flag byte 0.
				if (TileMap.cellAt(AnimatedSprite.getInstance().x / TileMap.tileSize, AnimatedSprite.getInstance().y / TileMap.tileSize) == 0) {
					packet.getOutput().writeByte(1);
					if (AnimatedSprite.getInstance().enabled) {
						if (!AnimatedSprite.getInstance().pendingCritical) {
							AnimatedSprite player = AnimatedSprite.getInstance();
							long lastTime = player.lastUpdateTime;
							// With lastUpdateTime 1000 and deltaY 250, step is 250 / 100 = 2;
							// state 1 doubles it to 4, leaving 996.
							long step = AnimatedSprite.getInstance().deltaY / 100L;
							byte factor;
							if (AnimatedSprite.getInstance().state == 1) {
								factor = 2;
							} else {
								factor = 1;
							}

							player.lastUpdateTime = lastTime - step * factor;
						}

						// A large step can drive the value below zero, so it is clamped at 0.
						if (AnimatedSprite.getInstance().lastUpdateTime < 0L) {
							AnimatedSprite.getInstance().lastUpdateTime = 0L;
						}

						World.getInstance().needsRepaint = true;
						World.getInstance().pendingX = 0;
					}
				} else {
					packet.getOutput().writeByte(0);
				}

				// x is always sent, while y follows only when dy is non-zero, so a purely
				// horizontal move sends the flag plus two bytes and a diagonal one the flag plus
				// four.
				packet.getOutput().writeShort(AnimatedSprite.getInstance().x);
				if (dy != 0) {
					packet.getOutput().writeShort(AnimatedSprite.getInstance().y);
				}

				this.connection.send(packet);
				// Counts only sends that returned normally, since an exception skips this line.
				World.movesSent += 1;
				packet.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Plain opcode 18 with an int; sendStringAndInt instead nests sub-opcode 18 under -28.
	 */
	public final void sendIntValue(int value) {
		PacketBuffer packet = null;

		try {
			(packet = new PacketBuffer((byte) 18)).getOutput().writeInt(value);
			this.connection.send(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}

	}

	/**
	 * Opcode 69 with no payload; failures are dropped silently.
	 */
	public final void sendEmpty69() {
		PacketBuffer packet = new PacketBuffer((byte) 69);

		try {
			this.connection.send(packet);
		} catch (Exception ignored) {
		} finally {
			packet.close();
		}

	}

	/**
	 * Sub-opcode 13 under outer -28 with nothing after it, distinct from the plain opcode 13 used
	 * by sendSlotBytes.
	 */
	public final void sendTagged13() {
		PacketBuffer packet = null;

		try {
			packet = newBytePacket((byte) 13);
			this.connection.send(packet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			packet.close();
		}

	}

	public final void sendLogin(String login, String password, String third, byte mode) {
		// The log text includes the password in plain form, as in sendRegistration.
		Util.noop(strings[30] + login + strings[31] + password + strings[32] + third);

		try {
			PacketBuffer packet;
			(packet = buildBytePacket((byte) 0)).getOutput().writeUTF(login);
			packet.getOutput().writeUTF(password);
			packet.getOutput().writeUTF(third);
			packet.getOutput().writeByte(mode);
			packet.getOutput().writeByte(ClientConfig.buildType);
			this.connection.send(packet);
			packet.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
