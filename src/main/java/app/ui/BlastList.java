package app.ui;

public final class BlastList {
    public static ItemList items;

    public static void advanceAll() {
        for (int i = 0; i < items.size(); i++) {
            ((Blast) items.elementAt(i)).advance();
        }
    }

    public static void mixHeight1(ScaledGraphics graphics) {
        for (int i = 0; i < items.size(); i++) {
            if (((Blast) items.elementAt(i)).limit == 1)
                ((Blast) items.elementAt(i)).paint(graphics);
        }
    }

    public static void mixHeight2(ScaledGraphics graphics) {
        for (int i = 0; i < items.size(); i++) {
            if (((Blast) items.elementAt(i)).limit == 2)
                ((Blast) items.elementAt(i)).paint(graphics);
        }
    }

    public static void mixHeight3(ScaledGraphics g2) {
        for (int i = 0; i < items.size(); i++) {
            if (((Blast) items.elementAt(i)).limit == 3)
                ((Blast) items.elementAt(i)).paint(g2);
        }
    }

    public static void mixHeight4(ScaledGraphics g2) {
        for (int i = 0; i < items.size(); i++) {
            if (((Blast) items.elementAt(i)).limit == 4)
                ((Blast) items.elementAt(i)).paint(g2);
        }
    }

    public static void mixRangeHeight(ScaledGraphics g2, int yp, int y, int i) {
        for (int x = 0; x < items.size(); x++) {
            if (((Blast) items.elementAt(x)).limit == -i)
                ((Blast) items.elementAt(x)).paintAt(g2, yp, y);
        }
    }

    public static void add(Blast item) {
        items.addElement(item);
    }

    private static Blast find(int id) {
        for (int i = 0; i < items.size(); i++) {
            Blast c;
            if ((c = (Blast) items.elementAt(i)).blastId == id)
                return c;
        }
        return null;
    }

    public static void remove(int id) {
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
        initStrings();
        items = new ItemList(S[0]);
    }
}
