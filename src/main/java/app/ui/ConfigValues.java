/*
 * Holds layout integers and one flag in public fields that callers may write directly or set as a
 * group through configure.
 */
package app.ui;

public final class ConfigValues {
	public int height;
	public int border;
	public int padding;
	public int columns;
	public int rows;
	public int gap;
	public int spacing;
	public boolean enabled = "".length() != 0;

	/**
	 * Overwrites every field except spacing, which keeps its earlier value; no argument is
	 * checked, so zero or negative sizes are stored as given.
	 */
	public final void configure(int height, int border, int padding, int columns,
			int rows, int gap, boolean enabled) {
		this.height = height;
		this.border = border;
		this.padding = padding;
		this.columns = columns;
		this.rows = rows;
		this.gap = gap;
		this.enabled = enabled;
	}

	/**
	 * Each character is XORed with the key character at its index modulo the key length; an empty
	 * key makes the modulo throw ArithmeticException.
	 */
	private static String xorDecode(String input, String key) {
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = "".length();
		for (char character : input.toCharArray()) {
			result.append(
					(char) (character ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return result.toString();
	}
}
