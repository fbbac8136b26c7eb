package app.ui;

public class BaseView implements MessageSink {
	public static int softKeyWidth = (0xE7 ^ 0xA3);
	public static int touchedSoftKey;
	public static int spareValue;
	public Callback rightCommand;
	public static int softKeyHeight;
	public Callback centerCommand;
	/**
	 * Tests whether a command was activated by a touch.
	 * <p>
	 * A command with its own touch area ({@code x >= 0} and a non-zero width) decides
	 * this itself. Otherwise the soft-key areas at the bottom of the screen are tested, and
	 * {@link #touchedSoftKey} is set to the area under the cursor (0 left, 1 centre, 2 right).
	 * </p>
	 *
	 * @param command -> command tested for touch interaction in the current frame
	 * @return {@code true} when {@code command} was tapped this frame, otherwise {@code false}
	 */
	public static boolean isTapped(Callback command) {
		if (command == null) {
			return (52 ^ 52) != 0;
		}
		if (command.x >= 0 && command.width != 0) {
			return command.checkTouch();
		}
		if (MainCanvas.activeDialog != null) {
			// The centre soft-key area is 68 wide (softKeyWidth), centred as (clipWidth - 68) >> 1.
			// It starts at viewHeight - 26 - 5 and is 10 + 26 = 36 high, so it reaches 5 pixels
			// past viewHeight.
			if (MainCanvas.activeDialog.centerCommand != null && MainCanvas.containsCursor(MainCanvas.clipWidth - softKeyWidth >> 1, MainCanvas.viewHeight - softKeyHeight - (0x67 ^ 0x62), softKeyWidth, (0x62 ^ 0x68) + softKeyHeight)) {
				// touchedSoftKey is set whenever the cursor is over an area, even if no tap completes.
				// A later matching area overwrites an earlier one.
				touchedSoftKey = (0x21 ^ 0x20);
				// A tap counts only when both MainCanvas.tapped and MainCanvas.pointerUp are set.
				if (command == MainCanvas.activeDialog.centerCommand && MainCanvas.tapped && MainCanvas.pointerUp) {
					return (0xAE ^ 0xA1) != 0;
				}
			}
			if (MainCanvas.activeDialog.leftCommand != null && MainCanvas.containsCursor(0, MainCanvas.viewHeight - softKeyHeight - (0xAA ^ 0xAF), softKeyWidth, (0x50 ^ 0x5A) + softKeyHeight)) {
				touchedSoftKey = (105 ^ 105);
				if (command == MainCanvas.activeDialog.leftCommand && MainCanvas.tapped && MainCanvas.pointerUp) {
					return (0x7E ^ 0x7B) != 0;
				}
			}
			if (MainCanvas.activeDialog.rightCommand != null && MainCanvas.containsCursor(MainCanvas.clipWidth - softKeyWidth, MainCanvas.viewHeight - softKeyHeight - (221 ^ 216), softKeyWidth, (0xA9 ^ 0xA3) + softKeyHeight)) {
				touchedSoftKey = (0x6A ^ 0x68);
				// The right area also answers for the chat prompt's right command, matching the
				// handling in handleInput.
				if ((command == MainCanvas.activeDialog.rightCommand || command == ChatPrompt.getInstance().rightCommand) && MainCanvas.tapped && MainCanvas.pointerUp) {
					return (0x26 ^ 0x29) != 0;
				}
			}
		} else {
			// With no active dialog, each area only matches the command of the same slot on the
			// active view.
			if (command == MainCanvas.activeView.leftCommand && MainCanvas.containsCursor(0, MainCanvas.viewHeight - softKeyHeight - (0x47 ^ 0x42), softKeyWidth, (8 ^ 2) + softKeyHeight)) {
				touchedSoftKey = (18 ^ 18);
				if (MainCanvas.tapped && MainCanvas.pointerUp) {
					return (0x92 ^ 0x95) != 0;
				}
			}
			if (command == MainCanvas.activeView.rightCommand && MainCanvas.containsCursor(MainCanvas.clipWidth - softKeyWidth, MainCanvas.viewHeight - softKeyHeight - (0x62 ^ 0x67), softKeyWidth, (0x49 ^ 0x43) + softKeyHeight)) {
				touchedSoftKey = (1 ^ 3);
				if (MainCanvas.tapped && MainCanvas.pointerUp) {
					return (64 ^ 112) != 0;
				}
			}
			// While an overlay is showing, any command tested here matches the centre area.
			if ((command == MainCanvas.activeView.centerCommand || OverlayState.current != null) && MainCanvas.containsCursor(MainCanvas.clipWidth - softKeyWidth >> 1, MainCanvas.viewHeight - softKeyHeight - (0x29 ^ 0x2C), softKeyWidth, (0x45 ^ 0x4F) + softKeyHeight)) {
				touchedSoftKey = (79 ^ 78);
				if (MainCanvas.tapped && MainCanvas.pointerUp) {
					return (0xB3 ^ 0xB0) != 0;
				}
			}
		}
		return (0xA0 ^ 0xA0) != 0;
	}

	static {
		// These values set the soft-key strip geometry used by isTapped: softKeyHeight 26,
		// softKeyWidth 68. touchedSoftKey starts at -1, meaning no area.
		softKeyHeight = (0x5E ^ 0x44);
		touchedSoftKey = -(20 ^ 21);
	}

	/**
	 * Does nothing by default.
	 */
	public void destroy() {
	}

	public Callback leftCommand;

	/**
	 * Draws the soft-key labels
	 * <p>
	 * Resets the translation and clip, then, when no other panel is showing, calls
	 * {@link FrameRenderer#drawSoftKeys(ScaledGraphics, Callback, Callback, Callback)} with the
	 * commands of this view.
	 * </p>
	 *
	 * @param g -> graphics to draw on
	 */
	public void paint(ScaledGraphics g) {
		g.translate(-g.getOffsetX(), -g.getOffsetY());
		// The clip is one pixel taller than viewHeight.
		g.setClip((0x6D ^ 0x6D), (58 ^ 58), MainCanvas.clipWidth, MainCanvas.viewHeight + (65 ^ 64));
		if (!ChatPrompt.getInstance().active && MainCanvas.activeDialog == null && OverlayState.current == null) {
			FrameRenderer.drawSoftKeys(g, leftCommand, centerCommand, rightCommand);
		}
	}

	/**
	 * Handles the soft keys
	 * <p>
	 * A key press or a touch on the area of a soft key clears the key, resets
	 * {@link #touchedSoftKey} and {@link MainCanvas#pointerUp}, and runs the matching command.
	 * </p>
	 */
	public void handleInput() {
		// Key index 5 maps to the centre command, 12 to the left and 13 to the right. Each is
		// cleared after use so it fires once per release.
		if (MainCanvas.keys[0x88 ^ 0x8D] || isTapped(MainCanvas.activeView.centerCommand)) {
			MainCanvas.keys[0x44 ^ 0x41] = (94 ^ 94) != 0;
			touchedSoftKey = -(117 ^ 116);
			MainCanvas.pointerUp = (0xCB ^ 0xCB) != 0;
			if (centerCommand != null) {
				centerCommand.execute();
			}
		}
		if (MainCanvas.keys[0x2E ^ 0x22] || isTapped(MainCanvas.activeView.leftCommand)) {
			MainCanvas.keys[0x3E ^ 0x32] = (0xE9 ^ 0xE9) != 0;
			touchedSoftKey = -(250 ^ 251);
			MainCanvas.pointerUp = (102 ^ 102) != 0;
			// While the chat prompt is open, its command runs instead of this view's own.
			if (ChatPrompt.getInstance().active) {
				if (ChatPrompt.getInstance().leftCommand != null) {
					ChatPrompt.getInstance().leftCommand.execute();
				}
			} else if (leftCommand != null) {
				leftCommand.execute();
			}
		}
		if (MainCanvas.keys[0xB2 ^ 0xBF] || isTapped(MainCanvas.activeView.rightCommand)) {
			MainCanvas.keys[129 ^ 140] = (33 ^ 33) != 0;
			touchedSoftKey = -(225 ^ 224);
			MainCanvas.pointerUp = (87 ^ 87) != 0;
			if (ChatPrompt.getInstance().active) {
				if (ChatPrompt.getInstance().rightCommand != null) {
					ChatPrompt.getInstance().rightCommand.execute();
					// Returning here skips nothing now, but any step added below would be skipped
					// after the chat prompt's command.
					return;
				}
			} else if (rightCommand != null) {
				rightCommand.execute();
			}
		}
	}

	/**
	 * Does nothing by default.
	 *
	 * @param keyCode -> code of the pressed key
	 */
	public void keyPressed(int keyCode) {
	}

	public void update() {
	}

	public void onMessage(int id, Object data) {
	}

	/**
	 * Resets the shared state, makes this the active view and switches to full-screen mode.
	 */
	public void show() {
		MainCanvas.reset();
		// activeView must be set after reset and resetPointer, so they cannot clear it.
		MainCanvas.resetPointer();
		if (MainCanvas.activeView != null && MainCanvas.activeView != this) {
			MainCanvas.activeView.destroy();
		}
		MainCanvas.activeView = this;
		MainCanvas.instance.setFullScreenMode((0x7A ^ 0x7B) != 0);
	}

	private static String xorWithKey(String text, String keyText) {
		StringBuilder result = new StringBuilder();
		char[] key = keyText.toCharArray();
		int keyIndex = 99 ^ 99;
		char[] chars = text.toCharArray();
		int length = chars.length;
		for (int i = 0 ^ 0; i < length; ++i) {
			char c = chars[i];
			// The key repeats cyclically. An empty key makes the modulo throw ArithmeticException.
			result.append((char) (c ^ key[keyIndex % key.length]));
			++keyIndex;
		}
		return result.toString();
	}
}
