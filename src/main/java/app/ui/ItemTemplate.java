package app.ui;

import java.util.Hashtable;

/**
 * Plain data for one segment entry; the extra argument is accepted but not stored.
 */
public final class ItemTemplate {
    public static final Hashtable templates = new Hashtable();
    public short handleCommand;
    public byte currY;
    public byte align;
    public String text;
    public String subtitle;
    public short spanWidth;
    public short spanStart;
    public boolean height;
    public int value;

    public ItemTemplate(short handleCommand, byte currY, byte align, String text, String subtitle, byte extra, int value, short spanStart, short spanWidth, boolean height) {
        this.handleCommand = handleCommand;
        this.currY = currY;
        this.align = align;
        this.text = text;
        // Both strings pass through Log.handleCommand once at construction, so later readers get
        // the processed form.
        this.text = Util.substituteText(this.text);
        this.subtitle = subtitle;
        this.subtitle = Util.substituteText(this.subtitle);
        this.value = value;
        this.spanStart = spanStart;
        this.spanWidth = spanWidth;
        this.height = height;
    }

    public static ItemTemplate lookup(int id) {
        return (ItemTemplate) templates.get(new Integer(id));
    }

    // XORs every character with the key, repeating the key as needed
    private static String xorDecode(String encoded, String keyBase) {
        StringBuilder result = new StringBuilder();
        char[] keyChars = keyBase.toCharArray();
        int keyLength = "".length();

        for (char c : encoded.toCharArray()) {
            // The key index wraps, so a key shorter than the input repeats; an empty key makes the
            // modulo throw ArithmeticException.
            result.append((char) (c ^ keyChars[keyLength % keyChars.length]));
            ++keyLength;
            "".length();
            if (-1 >= 2) {
                throw null;
            }
        }

        return result.toString();
    }
}
