/*
 * Groups a tag, text labels, a name array, AnimationState entries and several integers; the isCode
 * methods each test only the code field against one fixed value.
 */
package app.ui;

public final class ModeState {
	public byte tag;
	public String label;
	public String title;
	public String[] names;
	public AnimationState[] entries;
	public int code;
	public int level;
	public int offset;
	public int size;

	/**
	 * The two-space literal has length 2, so this is true only when code is 2.
	 */
	public final boolean isCodeTwo() {
		return this.code == "  ".length();
	}

	/**
	 * Applying it twice with the same key returns the input, since XOR undoes itself.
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

	public final boolean isCodeThree() {
		return this.code == "   ".length();
	}

	public final boolean isCodeFour() {
		return this.code == 4;
	}
}
