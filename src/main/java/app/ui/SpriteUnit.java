/*
 * A mutable record of one on-screen sprite element: position, size, paging and mode values, press
 * and enable flags, and the AnimatedSprite it shows. The constructor sets the non-default starting
 * state.
 */
package app.ui;

public final class SpriteUnit {
    public int				width;
    public int				cursor;
    public boolean			bottomPage;
    public int				x;
    public boolean			enabled;
    public int				top;
    public boolean			pressed;
    public int				mode;
    public int				count;
    public int				height;
    public AnimatedSprite	row;
    public int				left;
    public int				pageIndex;

    public SpriteUnit() {
        // pageIndex and cursor start at -999, a value that no array index can have.
        this.pageIndex = -999;
        this.cursor = -999;
        // " ".length() != 0 is true, so enabled starts true. The two lines below evaluate to
        // false, so pressed and bottomPage start false.
        this.enabled = (" ".length() != 0);
        this.pressed = ("".length() != 0);
        this.bottomPage = ("".length() != 0);
    }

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
}
