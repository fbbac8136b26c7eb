package app.ui;

public final class Tables {
    public static int tileTable[][], spriteTable[][];
    public static ItemList lists[];
    public static int sizes[], codes[], offsets[], weights[];

    static {
        Tables.weights = new int["   ".length()];
        Tables.sizes = new int["   ".length()];
        Tables.codes = new int["   ".length()];
        Tables.offsets = new int["   ".length()];
        Tables.tileTable = new int["   ".length()][];
        Tables.spriteTable = new int["   ".length()][];
        Tables.lists = new ItemList["   ".length()];
    }

    // XORs each character with the repeating key.
    private static String xorDecode(final String encoded, final String key) {
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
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
            if (1 <= -1) {
                throw null;
            }
        }
        return builder.toString();
    }
}
