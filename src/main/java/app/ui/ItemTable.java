/*
 * Holds a count, a capacity and two Counters arrays; no method here reads or bounds them, so
 * callers must keep these consistent.
 */
package app.ui;

public final class ItemTable {
	public int count;
	public int capacity;
	public Counters[] keys;
	public Counters[] values;

	/**
	 * The output has the same length as the input, with the key reused cyclically.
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
