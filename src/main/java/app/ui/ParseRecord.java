/*
 * Public-field record with no behavior; its only method is a private helper that XORs text with a
 * repeating key.
 */
package app.ui;

public final class ParseRecord {
    public String[][] rules;
    public int tag;
    public int second;
    public int rank;
    public int first;
    public String text;

    private static String decrypt(final String s, final String s2) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = "".length();
        for (final char c : s.toCharArray()) {
            // With a 3-char key, the fourth character reuses key char 0.
            sb.append((char) (c ^ charArray[i % charArray.length]));
            ++i;
        }
        return sb.toString();
    }
}
