/*
 * Keeps layout numbers for one shape and its step table. configure swaps in a new limit, table,
 * row and step, and draw spawns an effect at lastIndex whose vertical position bobs with the frame
 * counter.
 */
package app.ui;

public final class Shape {
	public int row;
	public int step;
	public int width;
	public int y;
	public int height;
	public int count;
	int offset;
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int lastIndex;
	/**
	 * Stays at -1 until configure receives a positive limit.
	 */
	public int limit = -" ".length();
	int[] table;
	public short kind;
	public int flags;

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
			"".length();
			if (3 == 0) {
				throw null;
			}
		}
		return sb.toString();
	}

	public Shape() {
		new MessageQueue();
		this.row = "".length();
		this.step = "".length();
		this.table = new int[]{"".length(), " ".length(), "  ".length(), " ".length()};
		this.bottom = Util.randomInRange("".length(), "   ".length());
	}

	public final void draw() {
		// 0xF8 ^ 0xC4 is 60. Example: count 10 at frameCounter 17 gives y 14, and at frameCounter
		// 13 gives y 13.
		Effect.addEffect(0xF8 ^ 0xC4, this.lastIndex, this.count + "   ".length() + ((MainCanvas.frameCounter % 10 > 5) ? " ".length() : "".length()), " ".length());
	}
	
	public final void configure(final int limit, final int[] table, final int row, final int step) {
		// A zero or negative limit leaves all four fields as they were; the table array is kept by
		// reference, not copied.
		if (limit > 0) {
			this.limit = limit;
			this.table = table;
			this.row = row;
			this.step = step;
		}
	}
}
