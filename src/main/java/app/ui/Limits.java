/*
 * Groups a minimum size, a maximum size and a flags word as public int fields that callers set and
 * read directly, with no checks between them.
 */
package app.ui;

public final class Limits {
    // XOR-decodes s with the repeating key k
    private static String decrypt(String s, String k) {
        StringBuilder sb = new StringBuilder();
        char[] key = k.toCharArray();
        int ki = 0;
        char[] ca = s.toCharArray();
        for (char c : ca) {
            sb.append((char) (c ^ key[ki++ % key.length]));
        }
        return sb.toString();
    }

    public int minSize;
    public int maxSize;
    public int flags;
}
