/*
 * Offers only a private routine that XORs each input character with the key cycled by index,
 * keeping the length.
 */
package app.ui;

public final class StringDecoder {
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
