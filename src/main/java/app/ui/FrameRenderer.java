/*
 * Static drawing helpers for framed UI elements on a ScaledGraphics canvas: a flat box, an inset
 * frame, a raised panel with image ornaments, centred text lines inside an inset, and up to three
 * soft-key buttons. The static initializer fills a string table first and then uses its entries to
 * build the names of the six ornament images, so it must run before any drawing method. The
 * drawing methods take a position and size and offset every stroke from them, so callers pass the
 * outer rectangle and the frame is drawn inside it.
 */
package app.ui;

import javax.microedition.lcdui.Image;

/**
 * Holds only static state filled once by the static initializer; the drawing methods read it and
 * never change it.
 */
public final class FrameRenderer {

	/**
	 * Six ornament pieces; drawRaisedPanel reads indices 0 to 3 at its corners and 4 and 5 at the
	 * centre of its top and bottom edges.
	 */
	private static Image[] borderImages;
	/**
	 * Width of the last soft-key label measured by drawSoftKeys; it is overwritten on every call
	 * that gets a non-null command.
	 */
	private static int lastResult;
	public static int lineHeight;
	private static int borderColor;
	/**
	 * Filled by initStrings; entries 0 and 1 wrap a number to form each ornament image name, and
	 * entry 2 names one more image.
	 */
	private static String[] strTable;

	static {
		// Must come first, because the image loop below reads strTable.
		initStrings();
		borderColor = 0xF0E6C3;

		borderImages = new Image[(0x9F ^ 0x99)];
		for (int i = "".length(); i < borderImages.length; i++) {
			// Each name is entry 0, then the number i + 1, then entry 1, so the six images are
			// numbered 1 to 6 while their array indices run from 0 to 5.
			borderImages[i] = ImageUtil.loadImageFallback(strTable["".length()] + (i + " ".length())
					+ strTable[" ".length()]);
		}

		lineHeight = (0x18 ^ 0);
		lastResult = "".length();

		ImageUtil.loadImageFallback(strTable["  ".length()]);
	}

	public static void drawBox(final int x, final int y, final int w, final int h, final ScaledGraphics canvas) {

		// The whole rectangle is filled first; the inner fill then covers it except for a
		// one-pixel frame.
		canvas.setColor(584625 + 4822273 - 2720988 + 4016170); // outer border
		canvas.fillRect(x, y, w, h);
		canvas.setColor(2628129 + 1221500 - -1037469 + 9451386); // inner fill
		// Shrinking by 1 at the origin and by 2 in size leaves one pixel of the outer colour on
		// every side; for w = 10 the inner fill is 8 wide, starting at x + 1.
		canvas.fillRect(x + " ".length(), y + " ".length(), w - "  ".length(), h - "  ".length());
	}

	// XORs each character of the text with the repeating key
	private static String xorDecode(final String text, final String key) {
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int len = "".length();
		final char[] chars = text.toCharArray();
		for (int i = "".length(); i < chars.length; i++) {
			// The counter wraps over the key, so with a 3-character key the fourth character uses
			// key character 0 again. A non-empty text with an empty key makes the modulo divide by
			// zero and throw ArithmeticException.
			sb.append((char) (chars[i] ^ keyChars[len++ % keyChars.length]));
		}
		return sb.toString();
	}

	public static void drawLines(ScaledGraphics canvas, int x, int y, int w, int height, String[] lines) {
		drawInset(x, y, w, height, canvas);

		// The first line starts 20 pixels below the top, minus one font height; with a font height
		// of 10 it lands at y + 10.
		y += (0x4C ^ 0x58) - BitmapFont.dialogFont.getHeight();
		for (int i = "".length(); i < lines.length; i++) {
			// Each line is drawn at the horizontal centre of the area, x + w / 2, with mode 2, and
			// y then moves down by one font height, so the lines stack with no extra gap.
			BitmapFont.dialogFont.drawText(canvas, lines[i], x + w / "  ".length(), y, "  ".length());
			y += BitmapFont.dialogFont.getHeight();
		}
	}

	public static void drawRaisedPanel(int x, int y, final int w, final int h, final ScaledGraphics canvas) {
		canvas.setColor(4951694 + 944882 - 1757488 + 5201163);

		// The top edge is drawn as two segments, each about (w - 36) / 2 wide, leaving a gap at
		// the centre where the top ornament is drawn at x + w / 2.
		canvas.drawLine(x + (0x29 ^ 0x3B), y, (w - (0xA6 ^ 0x82)) / "  ".length() - (0xB1 ^ 0x91), h);

		canvas.drawLine(x + (0x4F ^ 0x5D) + (w - (0x97 ^ 0xB3)) / "  ".length() + (0x20 ^ 0), y,
				(w - (0x83 ^ 0xA7)) / "  ".length() - (0xAA ^ 0xBC), h);
		canvas.drawLine(x, y + (0x86 ^ 0x8E), w, h - (0x2A ^ 0x3B));

		// Both halves of the top band and the main body are filled with borderColor.
		canvas.setColor(borderColor);
		canvas.fillRect(x + (0xB4 ^ 0xA6), y + "   ".length(),
				(w - (0x6A ^ 0x4E)) / "  ".length() - (9 ^ 0x29), h - (0x5F ^ 0x5B));
		canvas.fillRect(
				x + (0x97 ^ 0x85) + (w - (0x6A ^ 0x4E)) / "  ".length() + (0x91 ^ 0x8E),
				y + "   ".length(),
				(w - (0x47 ^ 0x61)) / "  ".length() - (0x0C ^ 0x1A),
				h - (0x4C ^ 0x48));
		canvas.fillRect(x + " ".length(), y + (0x23 ^ 0x25), w - " ".length(), h - (0x70 ^ 0x7B));

		canvas.setColor(3160001 + 2027954 - -270115 + 9209849);
		canvas.fillRect(x + (0x7A ^ 0x68), y + " ".length(),
				(w - (0x72 ^ 0x56)) / "  ".length() - (0x34 ^ 0x14),
				"  ".length());
		canvas.fillRect(x + (0x9B ^ 0x89) + (w - (0x39 ^ 0x1D)) / "  ".length() + (0x31 ^ 0x11),
				y + " ".length(), (w - (0x38 ^ 0x1C)) / "  ".length() - (0x59 ^ 0x55), "  ".length());
		canvas.fillRect(x + (0x6B ^ 0x79), y + h - "  ".length(),
				(w - (0x4C ^ 0x68)) / "  ".length() - (0x40 ^ 0x5F), "  ".length());
		canvas.fillRect(x + (0x77 ^ 0x65) + (w - (0x7F ^ 0x5B)) / "  ".length() + (0x3D ^ 0x1D),
				y + h - "  ".length(),
				(w - (0x9D ^ 0xB9)) / "  ".length() - (0x56 ^ 0x49), "  ".length());
		canvas.fillRect(x + " ".length(), y + (0x45 ^ 0x4E), "  ".length(), h - (0x69 ^ 0x7B));
		canvas.fillRect(x + w - "  ".length(), y + (0x3B ^ 0x30), "  ".length(), h - (0x1A ^ 8));

		// The four corner images are placed just outside the rectangle, and each uses a different
		// anchor so it lines up with its own corner.
		canvas.drawImage(borderImages["".length()], x - "   ".length(), y - "  ".length(), 0x73 ^ 0x67);
		canvas.drawImage(borderImages["  ".length()], x + w + "   ".length(), y - "  ".length(),
				Anchors.anchorTopRight);
		canvas.drawImage(borderImages[" ".length()], x - "   ".length(), y + h + "   ".length(),
				Anchors.anchorBottomLeft);
		canvas.drawImage(borderImages["   ".length()], x + w + (0x1E ^ 0x1A), y + h + "  ".length(),
				Anchors.anchorBottomRight);
		canvas.drawImage(borderImages[0x3C ^ 0x38], x + w / "  ".length(), y, Anchors.anchorTop);
		canvas.drawImage(borderImages[0xB7 ^ 0xB2], x + w / "  ".length(), y + h + " ".length(),
				Anchors.anchorBottom);
	}

	public static void drawSoftKeys(final ScaledGraphics canvas, final Callback leftCommand, final Callback centerCommand,
			final Callback rightCommand) {
		final BitmapFont font = BitmapFont.smallFont;
		// A label that measures zero width is treated like a missing command, so no button is
		// drawn for it.
		if ((leftCommand != null) && ((lastResult = font.measureWidth(leftCommand.text)) > 0)) {
			// A command with its own position paints itself; otherwise a default button is drawn
			// in the left slot. This slot also accepts x equal to 0 as a position, while the other
			// two need x above 0.
			if ((leftCommand.x >= 0) && (leftCommand.y > 0)) {
				leftCommand.paint(canvas);
			} else {
				// The second button image is used while BaseView.touchedSoftKey equals this slot's
				// index (0 left, 1 centre, 2 right), and the first image otherwise.
				canvas.drawImage(
					(BaseView.touchedSoftKey == "".length()) ? MainCanvas.buttonImages[1] : MainCanvas.buttonImages[0],
					" ".length(), MainCanvas.viewHeight - BaseView.softKeyHeight - " ".length(), "".length());
				// The label sits 35 pixels into the button and 6 pixels below the top of the
				// soft-key strip, which is 5 pixels below the button image's top.
				font.drawText(canvas, leftCommand.text, 0xA5 ^ 0x86, MainCanvas.viewHeight - BaseView.softKeyHeight + "   "
						.length() + "   ".length(), "  ".length());
			}

		}

		if ((centerCommand != null) && ((lastResult = font.measureWidth(centerCommand.text)) > 0)) {
			if ((centerCommand.x > 0) && (centerCommand.y > 0)) {
				centerCommand.paint(canvas);
			} else {
				canvas.drawImage(
					(BaseView.touchedSoftKey == " ".length()) ? MainCanvas.buttonImages[1] : MainCanvas.buttonImages[0],
					MainCanvas.centerX - (0x0D ^ 0x2E), MainCanvas.viewHeight - BaseView.softKeyHeight - " ".length(), "".length());
				font.drawText(canvas, centerCommand.text, MainCanvas.centerX, MainCanvas.viewHeight - BaseView.softKeyHeight
						+ "   ".length() + "   ".length(), "  ".length());
			}
		}

		if ((rightCommand != null) && ((lastResult = font.measureWidth(rightCommand.text)) > 0)) {
			if ((rightCommand.x > 0) && (rightCommand.y > 0)) {
				rightCommand.paint(canvas);
			} else {
				// The right button starts 71 pixels from the right edge and its label is drawn 35
				// pixels from that edge, matching the 35-pixel label offset of the other slots.
				canvas.drawImage(
					(BaseView.touchedSoftKey == "  ".length()) ? MainCanvas.buttonImages[1] : MainCanvas.buttonImages[0],
					MainCanvas.viewWidth - (0x5E ^ 0x19), MainCanvas.viewHeight - BaseView.softKeyHeight - " ".length(),
					"".length());
				font.drawText(canvas, rightCommand.text, MainCanvas.viewWidth - (0x56 ^ 0x75), MainCanvas.viewHeight
						- BaseView.softKeyHeight + "   ".length() + "   ".length(), "  ".length());
			}
		}
	}

	public static void drawInset(int x, final int y, int w, final int h, final ScaledGraphics canvas) {
		canvas.setColor(7435971 + 11555011 - 6174751 + 708261);
		canvas.drawLine(x + (0xB2 ^ 0xB4), y, w - (0x73 ^ 0x7F), h);
		canvas.drawLine(x, y + (0x5F ^ 0x59), w, h - (0x73 ^ 0x7F));
		canvas.drawLine(x + (0x62 ^ 0x65), y + " ".length(), w - (0x7B ^ 0x75), h - "  ".length());
		canvas.drawLine(x + " ".length(), y + (0x10 ^ 0x17), w - "  ".length(), h - (0x85 ^ 0x8B));

		canvas.setColor(10241965 + 4219423 - 8670873 + 8547969);
		canvas.fillRect(x + (0xCC ^ 0xC4), y + "  ".length(), w - (0x5E ^ 0x4E), h - "   ".length());
		canvas.fillRect(x + "  ".length(), y + (0xCC ^ 0xC4), w - "   ".length(), h - (0xA0 ^ 0xAE));

		// One 16 by 16 corner from the third button image is drawn at the top-left; drawRegion
		// repeats it at the other three corners with transform codes 2, 1 and 3.
		canvas.drawImage(MainCanvas.buttonImages["  ".length()], x, y, 9 ^ 0x1D);
		canvas.drawRegion(MainCanvas.buttonImages["  ".length()], "".length(), "".length(),
				0x3A ^ 0x2A, 0x84 ^ 0x94, "  ".length(), x + w + " ".length(), y,
				Anchors.anchorTopRight);
		canvas.drawRegion(MainCanvas.buttonImages["  ".length()], "".length(), "".length(), 0x73 ^ 0x63,
				0x59 ^ 0x49, " ".length(), x, y + h + " ".length(),
				Anchors.anchorBottomLeft);
		canvas.drawRegion(MainCanvas.buttonImages["  ".length()], "".length(), "".length(), 0x1C ^ 0x0C,
				0xBA ^ 0xAA, "   ".length(), x + w + " ".length(), y + h + " ".length(),
				Anchors.anchorBottomRight);
	}

	private static void initStrings() {
		// Three entries, read by the static initializer right after this method returns.
		strTable = new String["   ".length()];

		strTable["".length()] = xorDecode("", "");

		strTable[" ".length()] = xorDecode("", "");
		strTable["  ".length()] = xorDecode("", "");
	}
}
