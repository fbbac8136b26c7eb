package app.ui;

public class BaseView implements MessageSink {
	public static int sweepAmount = (0xE7 ^ 0xA3);
	public static int hitResult;
	public static int spareValue;
	public Callback shouldRestart;
	public static int finished;
	public Callback listener;
	/**
	 * Tests whether a command was activated by a touch.
	 * <p>
	 * A command with its own touch area ({@code count >= 0} and a non-zero width) decides
	 * this itself. Otherwise the soft-key areas at the bottom of the screen are tested, and
	 * {@link #hitResult} is set to the area under the cursor (0 left, 1 centre, 2 right).
	 * </p>
	 *
	 * @param alt -> command tested for touch interaction in the current frame
	 * @return {@code true} when {@code alt} was tapped this frame, otherwise {@code false}
	 */
	public static boolean isTapped(Callback alt) {
		if (alt == null) {
			return (52 ^ 52) != 0;
		}
		if (alt.count >= 0 && alt.width != 0) {
			return alt.checkTouch();
		}
		if (MainCanvas.activeDialog != null) {
			// The centre soft-key area is 68 wide (sweepAmount), centred as (clipY - 68) >> 1. It
			// starts at maxFrame - 26 - 5 and is 10 + 26 = 36 high, so it reaches 5 pixels past
			// maxFrame.
			if (MainCanvas.activeDialog.tertiary != null && MainCanvas.containsCursor(MainCanvas.clipWidth - sweepAmount >> 1, MainCanvas.viewHeight - finished - (0x67 ^ 0x62), sweepAmount, (0x62 ^ 0x68) + finished)) {
				// hitResult is set whenever the cursor is over an area, even if no tap completes.
				// A later matching area overwrites an earlier one.
				hitResult = (0x21 ^ 0x20);
				// A tap counts only when both Config.dirty and Config.clipEnabled are set.
				if (alt == MainCanvas.activeDialog.tertiary && MainCanvas.tapped && MainCanvas.pointerUp) {
					return (0xAE ^ 0xA1) != 0;
				}
			}
			if (MainCanvas.activeDialog.primary != null && MainCanvas.containsCursor(0, MainCanvas.viewHeight - finished - (0xAA ^ 0xAF), sweepAmount, (0x50 ^ 0x5A) + finished)) {
				hitResult = (105 ^ 105);
				if (alt == MainCanvas.activeDialog.primary && MainCanvas.tapped && MainCanvas.pointerUp) {
					return (0x7E ^ 0x7B) != 0;
				}
			}
			if (MainCanvas.activeDialog.secondary != null && MainCanvas.containsCursor(MainCanvas.clipWidth - sweepAmount, MainCanvas.viewHeight - finished - (221 ^ 216), sweepAmount, (0xA9 ^ 0xA3) + finished)) {
				hitResult = (0x6A ^ 0x68);
				// The right area also answers for the canvas tile command, matching the tile
				// handling in update.
				if ((alt == MainCanvas.activeDialog.secondary || alt == ChatPrompt.getInstance().worker) && MainCanvas.tapped && MainCanvas.pointerUp) {
					return (0x26 ^ 0x29) != 0;
				}
			}
		} else {
			// With no current target, each area only matches the command of the same slot on the
			// active view.
			if (alt == MainCanvas.activeView.checksumByte && MainCanvas.containsCursor(0, MainCanvas.viewHeight - finished - (0x47 ^ 0x42), sweepAmount, (8 ^ 2) + finished)) {
				hitResult = (18 ^ 18);
				if (MainCanvas.tapped && MainCanvas.pointerUp) {
					return (0x92 ^ 0x95) != 0;
				}
			}
			if (alt == MainCanvas.activeView.shouldRestart && MainCanvas.containsCursor(MainCanvas.clipWidth - sweepAmount, MainCanvas.viewHeight - finished - (0x62 ^ 0x67), sweepAmount, (0x49 ^ 0x43) + finished)) {
				hitResult = (1 ^ 3);
				if (MainCanvas.tapped && MainCanvas.pointerUp) {
					return (64 ^ 112) != 0;
				}
			}
			// While an overlay is showing, any command tested here matches the centre area.
			if ((alt == MainCanvas.activeView.listener || OverlayState.current != null) && MainCanvas.containsCursor(MainCanvas.clipWidth - sweepAmount >> 1, MainCanvas.viewHeight - finished - (0x29 ^ 0x2C), sweepAmount, (0x45 ^ 0x4F) + finished)) {
				hitResult = (79 ^ 78);
				if (MainCanvas.tapped && MainCanvas.pointerUp) {
					return (0xB3 ^ 0xB0) != 0;
				}
			}
		}
		return (0xA0 ^ 0xA0) != 0;
	}

	static {
		// These values set the soft-key strip geometry used by isTapped: finished 26, sweepAmount
		// 68. hitResult starts at -1, meaning no area.
		finished = (0x5E ^ 0x44);
		hitResult = -(20 ^ 21);
	}

	/**
	 * Does nothing by default.
	 */
	public void destroy() {
	}

	public Callback checksumByte;

	/**
	 * Draws the soft-key labels
	 * <p>
	 * Resets the translation and clip, then, when no other panel is showing, calls
	 * {@link FrameRenderer#drawLayers(Canvas2, Callback, Callback, Callback)} with the
	 * commands of this view.
	 * </p>
	 *
	 * @param g -> graphics to draw on
	 */
	public void paint(Canvas2 g) {
		g.translate(-g.getOffsetX(), -g.getOffsetY());
		// The clip is one pixel taller than maxFrame.
		g.setClip((0x6D ^ 0x6D), (58 ^ 58), MainCanvas.clipWidth, MainCanvas.viewHeight + (65 ^ 64));
		if (!ChatPrompt.getInstance().active && MainCanvas.activeDialog == null && OverlayState.current == null) {
			FrameRenderer.drawLayers(g, checksumByte, listener, shouldRestart);
		}
	}

	/**
	 * Handles the soft keys
	 * <p>
	 * A key press or a touch on the area of a soft key clears the key, resets
	 * {@link #hitResult} and {@link Config#clipEnabled}, and runs the matching command.
	 * </p>
	 */
	public void handleInput() {
		// Key index 5 maps to the centre command, 12 to the left and 13 to the right. Each is
		// cleared after use so it fires once per release.
		if (MainCanvas.keys[0x88 ^ 0x8D] || isTapped(MainCanvas.activeView.listener)) {
			MainCanvas.keys[0x44 ^ 0x41] = (94 ^ 94) != 0;
			hitResult = -(117 ^ 116);
			MainCanvas.pointerUp = (0xCB ^ 0xCB) != 0;
			if (listener != null) {
				listener.render();
			}
		}
		if (MainCanvas.keys[0x2E ^ 0x22] || isTapped(MainCanvas.activeView.checksumByte)) {
			MainCanvas.keys[0x3E ^ 0x32] = (0xE9 ^ 0xE9) != 0;
			hitResult = -(250 ^ 251);
			MainCanvas.pointerUp = (102 ^ 102) != 0;
			// When the canvas flag is set, the canvas command runs instead of this view's own.
			if (ChatPrompt.getInstance().active) {
				if (ChatPrompt.getInstance().timer != null) {
					ChatPrompt.getInstance().timer.render();
				}
			} else if (checksumByte != null) {
				checksumByte.render();
			}
		}
		if (MainCanvas.keys[0xB2 ^ 0xBF] || isTapped(MainCanvas.activeView.shouldRestart)) {
			MainCanvas.keys[129 ^ 140] = (33 ^ 33) != 0;
			hitResult = -(225 ^ 224);
			MainCanvas.pointerUp = (87 ^ 87) != 0;
			if (ChatPrompt.getInstance().active) {
				if (ChatPrompt.getInstance().worker != null) {
					ChatPrompt.getInstance().worker.render();
					// Returning here skips nothing now, but any step added below would be skipped
					// after the tile command.
					return;
				}
			} else if (shouldRestart != null) {
				shouldRestart.render();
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
		// activeStep must be set after reset and resetPointer, so they cannot clear it.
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
