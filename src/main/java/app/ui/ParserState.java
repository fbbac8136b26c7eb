/*
 * Mutable state record whose constructor fills offset, marker and the four bounds with -1 and
 * takes name and label from a static string table that the class initializer builds before any
 * instance exists. setBounds later overwrites those bounds, hasEntryType scans the entries array,
 * and isLookaheadValid tests the lookahead's currY against a fixed set of values. bind hands the
 * object to MainCanvas.StateRegistry and stores the returned id in index.
 */
package app.ui;

public final class ParserState {
	public int hash;
	public boolean dirty;
	public int state;
	public int phase;
	public int count;
	public int top;
	public int right;
	public int total;
	public byte marker;
	public LookaheadToken lookahead;
	public String name;
	public boolean found;
	public byte code;
	public String label;
	public int bitOffset;
	public int repeat;
	public int cursor;
	public int retryCount;
	public int flags;
	public int column;
	public int left;
	public int index;
	public ItemList items;
	public int counter;
	public int start;
	public int bottom;
	public int height;
	public boolean ready;
	public long timestamp;
	public boolean closed;
	public int timeout;
	public short offset;
	public boolean active;
	public SpriteFrame[] entries;
	/**
	 * Filled once by initStrings from the static initializer; slots 0 and 1 feed name and label.
	 */
	private static String[] strings;

	private static String decrypt(final String s, final String s2) {
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int i = "".length();
		for (final char c : s.toCharArray()) {
			sb.append((char) (c ^ charArray[i % charArray.length]));
			++i;
		}
		return sb.toString();
	}

	static {
		initStrings();
	}

	public final void setBounds(final int left, final int top, final int column,
			final int bottom) {
		this.left = left;
		this.top = top;
		this.column = column;
		this.bottom = bottom;
	}

	public final boolean hasEntryType(final int type) {
		// the argument is not consulted; entries of type 87 are looked for
		for (int i = "".length(); i < this.entries.length; ++i) {
			final SpriteFrame frame;
			// Null slots are skipped, and the first matching entry ends the scan with true;
			// otherwise the result is false after the whole array. entries must be non-null.
			if ((frame = this.entries[i]) != null && frame.header.value == (0x58 ^ 0xF)) {
				return " ".length() != 0;
			}
		}
		return "".length() != 0;
	}

	// registers this state and keeps the id handed back
	public final void bind() {
		this.index = MainCanvas.StateRegistry.register(this);
	}

	public ParserState() {
		// This -1, and the -1 in the four bounds below, stays until setBounds or other code writes
		// them.
		this.offset = (short) -" ".length();
		this.marker = (byte) -" ".length();
		this.closed = ("".length() != 0);
		// Reads the table built by the static block, which Java runs before any constructor.
		this.name = strings["".length()];
		this.left = -" ".length();
		this.top = -" ".length();
		this.column = -" ".length();
		this.bottom = -" ".length();
		this.label = strings[" ".length()];
		// tables that are built here but never read
		final int[] shades = { 0, 0, 0, 0, 0x092B09, 0x092B09, 0x0A300A, 0x0A300A,
				0x331200, 0x331100, 0x401500, 0x4D1A00, 0x320033, 0x3C0033,
				0x460033, 0x4D0008, 0x66000A, 0x334400 };
		final int[][] gradients = {
				{ 0x48FF, 0x41E5, 0x3ACC, 0x33B3, 0x2B99, 0x2480 },
				{ 0xB300, 0x9900, 0x8000, 0x6600, 0x4D00, 0x3300 },
				{ 0xFF7F00, 0xE57300, 0xCC6600, 0xB35900, 0x994C00, 0x804000 },
				{ 0xCE00FF, 0xB800E5, 0xA300CC, 0x8F00B3, 0x7A0099, 0x660080 },
				{ 0xFF0019, 0xE50017, 0xCC0014, 0xB30012, 0x99000F, 0x80000D } };
		final int[] steps = { 2, 1, 1, 1, 1, 1 };
	}

	public final boolean isLookaheadValid() {
		boolean valid;
		// True for currY 0 through 5, or exactly 32, 35, 11 or 23; lookahead must be non-null or
		// this throws.
		if (this.lookahead.currY >= 0 && this.lookahead.currY < (0x18 ^ 0x1E)) {
			valid = (" ".length() != 0);
		} else if (this.lookahead.currY == (0x9F ^ 0xBF)) {
			valid = (" ".length() != 0);
		} else if (this.lookahead.currY == (0x72 ^ 0x51)) {
			valid = (" ".length() != 0);
		} else if (this.lookahead.currY == (0x46 ^ 0x4D)) {
			valid = (" ".length() != 0);
		} else if (this.lookahead.currY == (0x18 ^ 0xF)) {
			valid = (" ".length() != 0);
		} else {
			valid = ("".length() != 0);
		}
		return (valid ? 1 : 0) != 0;
	}

	private static void initStrings() {
		// Two slots, matching the two reads in the constructor.
		strings = new String["  ".length()];
		strings["".length()] = decrypt("", "");
		strings[" ".length()] = decrypt(
				"", "");
	}
}
