/*
 * Plain mutable record of header fields, with a static helper that maps a small index to a label.
 * Indexes 0, 1 and 2 return labels held in Labels, and any other value falls back to an entry from
 * this class's own string table, which the static initializer fills when the class loads.
 */
package app.ui;

public final class RecordHeader {
    public short revision;
    public String keyName;
    public int offset;
    public int sizeBytes;
    public short priority;
    public short kind;
    public int count;
    public String ownerName;
    public byte flags;
    public int version;
    public int limit;
    public String titleText;
    public short stateCode;
    private static String[] strings;
    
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
    
    private static void initStrings() {
        (RecordHeader.strings = new String[1])[0] = decrypt("", "");
    }
    
    public RecordHeader() {
        // -1 marks a header whose state hasn't been set yet; the other numeric fields start at
        // Java's default of zero.
        this.stateCode = (short)-1;
    }
    
    public static String labelFor(final int n) {
        if (n == 0) {
            return Labels.primaryLabel;
        }
        if (n == 1) {
            return Labels.secondaryLabel;
        }
        if (n == 2) {
            return Labels.tertiaryLabel;
        }
        // Used for negative values and anything above 2.
        return RecordHeader.strings[0];
    }
    
    static {
        initStrings();
    }
}
