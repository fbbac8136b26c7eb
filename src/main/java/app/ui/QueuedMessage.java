package app.ui;

public class QueuedMessage {
	public String label;
	public int type;
	public int priority;
	public int delay;
	public long start;
	public long timestamp;
	public boolean active;
	public AnimatedSprite target;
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

	public QueuedMessage() {
	}

	public QueuedMessage(final String label) {
		this.delay = 0xFB ^ 0xBD;
		this.label = label;
		this.delay = 0x40 ^ 0x54;
	}
}
