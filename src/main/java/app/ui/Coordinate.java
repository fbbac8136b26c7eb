/*
 * A plain mutable holder for integer x, y and z values, set through one of two constructors, with
 * a private helper that XORs a string against a repeating key.
 */
package app.ui;

public final class Coordinate {
    public int	z;
    public int	x;
    public int	y;

    private static String decode(final String str, final String key) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int length = "".length();
        final char[] charArray2 = str.toCharArray();
        for (int length2 = charArray2.length, i = "".length(); i < length2; ++i) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[length % charArray.length]));
            ++length;
        }
        return sb.toString();
    }

    /**
     * Only x, y and z are stored; the w argument is not kept in any field.
     */
    public Coordinate(final int x, final int y, final int z, final int w) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * z is left at its default of 0.
     */
    public Coordinate(final int x, final int y) {
        this.x = x;
        this.y = y;
    }
}
