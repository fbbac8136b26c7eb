/*
 * Holds paging, retry and label settings as public fields. At class load the static block builds a
 * two-entry string table through the XOR helper, and each constructor call copies it into name and
 * tag.
 */
package app.ui;

public final class Options {
    // XOR-decodes s with the repeating key k
    private static String decrypt(String s, String k) {
        StringBuilder sb = new StringBuilder();
        char[] key = k.toCharArray();
        int ki = 0;
        char[] ca = s.toCharArray();
        for (char c : ca) {
            // The key index wraps by modulo, so a five-char key repeats every five chars.
            sb.append((char) (c ^ key[ki++ % key.length]));
        }
        return sb.toString();
    }


    private static String[] strings;
    public int timeout;
    public int retryCount;
    public int offset;
    public int limit;
    public int count;
    public String name;
    public String tag;
    private static void initStrings() {
        strings = new String[2];
        strings[0] = decrypt("", "ytbQw");
        strings[1] = decrypt("", "OBcig");
    }
    public int size;
    static { initStrings(); }

    public Options() {
        name = strings[0];
        tag = strings[1];
        offset = 0;
        limit = 50;
        count = 0;
    }
    public String title;
    public int index;
    public String label;
}
