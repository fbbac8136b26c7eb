/*
 * Holds one queued text message with its timing, highlight, sprite and repeat fields; the text
 * constructor also sets the countdown.
 */
package app.ui;

public class QueuedMessage {
	public String text;
	public int durationFrames;
	public int totalSeconds;
	public int secondsLeft;
	public long start;
	public long timestamp;
	public boolean highlighted;
	public AnimatedSprite sprite;
	public boolean repeat;

	// XORs each character of data with the repeating key s.
	private static String xorDecode(final String data, final String s) {
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s.toCharArray();
		int n = "".length();
		final char[] charArray2 = data.toCharArray();
		final int length = charArray2.length;
		int i = "".length();
		while (i < length) {
			final char c = charArray2[i];
			sb.append((char)(c ^ charArray[n % charArray.length]));
			++n;
			++i;
		}
		return sb.toString();
	}

	/**
	 * Leaves every field at its Java default.
	 */
	public QueuedMessage() {
	}

	public QueuedMessage(final String text) {
		// 0xFB ^ 0xBD is 70, but the next assignment replaces it: 0x40 ^ 0x54 leaves secondsLeft
		// at 20.
		this.secondsLeft = 0xFB ^ 0xBD;
		this.text = text;
		this.secondsLeft = 0x40 ^ 0x54;
	}
}
