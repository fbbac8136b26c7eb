/*
 * Mutable holder of ranking, counting and text fields for a record. The only behavior is the
 * constructor, which starts the cursor at -1 and leaves every other field at its Java default.
 */
package app.ui;

public final class RecordInfo {
    public short rank;
    public int total;
    public int lastIndex;
    public int mode;
    public String label;
    public int cursor;
    public short weight;
    public String title;
    public String tagName;
    
    // XOR with a repeating key
    private static String decrypt(final String s, final String s2) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = 0;
        for (final char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return sb.toString();
    }
    
    public RecordInfo() {
        // -1 means no position has been selected yet.
        this.cursor = -1;
    }
}
