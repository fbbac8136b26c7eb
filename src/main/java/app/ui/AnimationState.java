/*
 * Holds public animation state fields and renders frameCount as a short thousands figure through
 * format. The static block fills a one-entry text table when the class loads, and format reads its
 * first slot as the separator, so format depends on that load-time setup.
 */
package app.ui;

public final class AnimationState {
	public int total;
	public int index;
	public int frameCount;
	public int gap;
	public short speed;
	public ModeState mode;
	public int tick;
	public boolean done;
	public long startTime;
	public long endTime;
	public short weight;
	public short flag;
	public short code;
	public String note;
	private static String[] strings;
	private static void initStrings()
	{
		// The size works out to 2 >>> 1, which is one slot.
		strings = new String["  ".length() >>> " ".length()];
		strings["".length()] = xorDecode("", "");
	}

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
			if (2 < 1) {
				throw null;
			}
		}
		return sb.toString();
	}

	public AnimationState() {
		this.done = ("".length() != 0);
	}

	// Formats frameCount in thousands: whole part, separator, then the remainder in hundreds or tens.
	public final String format() {
		// Example: 2500 gives 2, separator, 5; 2050 gives 2, separator, 05; 3000 gives just 3.
		if (this.frameCount % (1000) == 0) {
			return String.valueOf(this.frameCount / (1000));
		}
		final int n = this.frameCount % (1000);
		final StringBuilder append = new StringBuilder().append(this.frameCount / (1000)).append(AnimationState.strings["".length()]);
		int value;
		if (n % (100) == 0) {
			value = n / (100);
		}
		else {
			value = n / (10);
			// Keeps the tens digit in its place, so a remainder of 50 reads as 05 rather than 5.
			if (n < 100) {
				append.append(0);
			}
		}
		return append.append(value).toString();
	}

	static {
		initStrings();
	}
}
