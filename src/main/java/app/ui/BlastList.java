/*
 * Keeps all active Blast objects in one shared static list, which the static initializer builds.
 * advanceAll steps each blast. Each paint method draws only the blasts whose layer field matches.
 * add and remove grow or shrink the list, with remove matching by blast id. Layers 1 to 4 each
 * have a fixed painter, while paintLayerAt draws blasts stored with a negated layer at an offset.
 */
package app.ui;

public final class BlastList {
    public static ItemList items;

    public static void advanceAll() {
        for (int i = 0; i < items.size(); i++) {
            ((Blast) items.elementAt(i)).advance();
        }
    }

    public static void paintLayer1(ScaledGraphics g) {
        for (int i = 0; i < items.size(); i++) {
            if (((Blast) items.elementAt(i)).layer == 1)
                ((Blast) items.elementAt(i)).paint(g);
        }
    }

    public static void paintLayer2(ScaledGraphics g) {
        for (int i = 0; i < items.size(); i++) {
            if (((Blast) items.elementAt(i)).layer == 2)
                ((Blast) items.elementAt(i)).paint(g);
        }
    }

    public static void paintLayer3(ScaledGraphics g) {
        for (int i = 0; i < items.size(); i++) {
            if (((Blast) items.elementAt(i)).layer == 3)
                ((Blast) items.elementAt(i)).paint(g);
        }
    }

    public static void paintLayer4(ScaledGraphics g) {
        for (int i = 0; i < items.size(); i++) {
            if (((Blast) items.elementAt(i)).layer == 4)
                ((Blast) items.elementAt(i)).paint(g);
        }
    }

    public static void paintLayerAt(ScaledGraphics g, int offsetX, int offsetY, int layer) {
        for (int index = 0; index < items.size(); index++) {
            // The argument is negated before matching, so a call with layer 3 draws only blasts
            // whose layer is -3, and blasts with positive layers are never drawn here.
            if (((Blast) items.elementAt(index)).layer == -layer)
                ((Blast) items.elementAt(index)).paintAt(g, offsetX, offsetY);
        }
    }

    public static void add(Blast blast) {
        items.addElement(blast);
    }

    /**
     * Linear scan that returns the first blast with the given blastId, or null when none matches.
     */
    private static Blast find(int id) {
        for (int i = 0; i < items.size(); i++) {
            Blast blast;
            if ((blast = (Blast) items.elementAt(i)).blastId == id)
                return blast;
        }
        return null;
    }

    public static void remove(int id) {
        // With no match remove does nothing; otherwise the first matching blast is looked up a
        // second time and removed.
        if (find(id) != null)
            items.removeElement(find(id));
    }

    private static String[] S;
    private static void initStrings() {
        S = new String[1];
        S[0] = xorDecode("", "");
    }
    /** XORs each character of the input with the repeating key. */
    private static String xorDecode(String sample, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyLen = keyChars.length;
        int i = 0;
        for (char c : sample.toCharArray()) {
            sb.append((char) (c ^ keyChars[i % keyLen]));
            i++;
        }
        return sb.toString();
    }
    static {
        // S must be filled before the list is built, because S[0] is passed to the ItemList
        // constructor and reading it while S is still null would throw.
        initStrings();
        items = new ItemList(S[0]);
    }
}
