package app.ui;

import java.util.Hashtable;

/**
 * Plain data for one item template; the extra argument is accepted but not stored.
 */
public final class ItemTemplate {
    /**
     * Keys are Integer ids, matching lookup. An id with no entry returns null.
     */
    public static final Hashtable templates = new Hashtable();
    public short id;
    public byte kind;
    public byte align;
    public String name;
    public String description;
    public short spanWidth;
    public short iconSlot;
    public boolean height;
    public int value;

    /**
     * iconSlot and spanWidth follow value in the argument order, although they are declared before
     * it. Callers must pass them in this order.
     */
    public ItemTemplate(short id, byte kind, byte align, String name, String description, byte extra, int value, short iconSlot, short spanWidth, boolean height) {
        this.id = id;
        this.kind = kind;
        this.align = align;
        this.name = name;
        // Both strings pass through Util.substituteText once at construction, so later readers get
        // the processed form.
        this.name = Util.substituteText(this.name);
        this.description = description;
        this.description = Util.substituteText(this.description);
        this.value = value;
        this.iconSlot = iconSlot;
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
        // Despite the name, this starts at 0 and counts characters done, serving as the key
        // position.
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
