/*
 * Static parallel tables indexed by one shared slot number: width, height, start, end, tile and
 * flag data plus an ItemList per slot. The static initializer gives every table exactly three
 * slots, so valid indexes are 0 to 2 across all of them. Only the outer arrays are created; each
 * inner int array and each ItemList entry stays null until assigned, so readers must check or
 * assign first.
 */
package app.ui;

public final class Tables {
    /**
     * Jagged tables: each row is sized independently once assigned.
     */
    public static int tileIds[][], cellFlags[][];
    public static ItemList objects[];
    public static int mapHeights[], startPositions[], endPositions[], mapWidths[];

    static {
        // "   ".length() is 3, the common slot count.
        Tables.mapWidths = new int["   ".length()];
        Tables.mapHeights = new int["   ".length()];
        Tables.startPositions = new int["   ".length()];
        Tables.endPositions = new int["   ".length()];
        Tables.tileIds = new int["   ".length()][];
        Tables.cellFlags = new int["   ".length()][];
        Tables.objects = new ItemList["   ".length()];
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
