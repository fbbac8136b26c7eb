/*
 * Public fields with no behavior, plus a private helper that XORs each character against a cycling
 * key.
 */
package app.ui;

public final class ConfigEntry {
    public String value;
    public boolean enabled;
    public String title;
    public boolean visible;
    public int priority;

    private static String decrypt(final String s, final String s2) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = "".length();
        for (final char c : s.toCharArray()) {
            // The key index wraps by modulo, so a non-empty key is needed whenever s has
            // characters.
            sb.append((char) (c ^ charArray[i % charArray.length]));
            ++i;
        }
        return sb.toString();
    }
}
