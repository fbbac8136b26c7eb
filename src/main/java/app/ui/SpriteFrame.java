/*
 * Holds a header token and a level value; the constructor stores only the level and leaves the
 * header null, and a private helper XORs text against a repeating key.
 */
package app.ui;

public final class SpriteFrame {
    public Token header;
    public short level;

    public SpriteFrame(final byte leadingLayers, final int check, final int levelUp, final short level) {
        this.header = null;
        this.level = level;
    }

    private static String xorDecode(String text, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = "".length();
        char[] chars = text.toCharArray();
        int length = chars.length;
        int pos = "".length();
        while (pos < length) {
            final char c = chars[pos];
            // The key index wraps modulo the key length, so a 3-character key reuses its first
            // character for the 4th input character.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            pos++;
        }
        return sb.toString();
    }
}
