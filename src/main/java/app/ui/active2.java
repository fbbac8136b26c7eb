/*
 * A small holder of two byte fields and one short field with only the default constructor, plus
 * the same private XOR string helper as its sibling classes.
 */
package app.ui;

public final class active2 {
    public byte	second;
    public short	third;
    public byte	first;

    /**
     * Each character is XORed with the key character at the same position modulo the key length.
     */
    private static String decode(final String str, final String key) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int length = "".length();
        final char[] charArray2 = str.toCharArray();
        for (int length2 = charArray2.length, i = "".length(); i < length2; ++i) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[length % charArray.length]));
            ++length;
        }
        return sb.toString();
    }
}
