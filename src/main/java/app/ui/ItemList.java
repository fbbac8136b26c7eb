/*
 * A Vector subclass that locks on the instance for each overridden mutator. The two insert paths
 * print a console warning before delegating to Vector when the list already holds more than 1000
 * elements. That warning is built from two message strings, the optional label and the current
 * size. The static initializer fills the four-slot message table through xorDecode before any
 * instance exists, so the warnings can index it freely.
 */
package app.ui;

import java.util.Vector;

public class ItemList extends Vector {
    private String label;
    /**
     * Slots 0 and 1 surround the label and size in the addElement warning; slots 2 and 3 do the
     * same for insertElementAt.
     */
    private static String[] strings;

    /**
     * Leaves label null, so warnings from such a list print the text "null" where the label goes.
     */
    public ItemList() {
    }

    public ItemList(final String label) {
        this.label = label;
    }

    @Override
    public synchronized void removeAllElements() {
        super.removeAllElements();
    }

    // Prints a warning once the list holds more than 1000 elements.
    @Override
    public synchronized void addElement(final Object obj) {
        // The constant sums to 1000, and size is read before the add, so the first warning fires
        // while adding the 1002nd element (size 1001).
        if (this.size() > 802 + 779 - 1367 + 786) {
            System.out.println(ItemList.strings["".length()] + this.label + ItemList.strings[" ".length()] + this.size());
        }
        super.addElement(obj);
    }

    @Override
    public synchronized void insertElementAt(final Object obj, final int index) {
        // Same 1000 threshold; the index is not checked here, so an out-of-range index still
        // prints the warning before Vector throws.
        if (this.size() > 655 + 514 - 1037 + 868) {
            System.out.println(ItemList.strings["  ".length()] + this.label + ItemList.strings["   ".length()] + this.size());
        }
        super.insertElementAt(obj, index);
    }

    @Override
    public synchronized void removeElementAt(final int index) {
        super.removeElementAt(index);
    }

    @Override
    public synchronized boolean removeElement(final Object obj) {
        return super.removeElement(obj);
    }

    static {
        initStrings();
    }

    private static void initStrings() {
        // 0x58 ^ 0x5c is 4, one slot per message part.
        ItemList.strings = new String[0x58 ^ 0x5c];
        ItemList.strings["".length()] = xorDecode("", "");
        ItemList.strings[" ".length()] = xorDecode("", "");
        ItemList.strings["  ".length()] = xorDecode("", "");
        ItemList.strings["   ".length()] = xorDecode("", "");
    }

    // XORs each character with the repeating key.
    private static String xorDecode(final String encoded, final String key) {
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // The key position advances with every character and wraps by modulo, so a non-empty key
        // is needed whenever encoded is non-empty, or the modulo divides by zero.
        int index = "".length();
        final char[] array;
        final int length = (array = encoded.toCharArray()).length;
        int i = "".length();
        while (i < length) {
            final char ch = array[i];
            builder.append((char) (ch ^ keyChars[index % keyChars.length]));
            ++index;
            ++i;
            "".length();
            if (2 >= 4) {
                throw null;
            }
        }
        return builder.toString();
    }
}
