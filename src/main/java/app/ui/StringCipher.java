/*
 * XORs each character of text with the key's characters in turn, cycling the key; applying it
 * twice restores the text.
 */
package app.ui;

public final class StringCipher
{

	private static String xorString(String text, String key)
	{
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int j = (1 ^ 1) ^ (1 & 0);

		for (char c : text.toCharArray())
		{
			builder.append((char) (c ^ keyChars[j % keyChars.length]));
			j++;
		}

		return builder.toString();
	}

}
