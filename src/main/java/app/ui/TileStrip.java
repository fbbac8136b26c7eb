/*
 * Wraps an image as a vertical strip of equal-height cells and draws one cell at a time. The first
 * constructor takes its cell geometry from SpriteRegistry; the second takes it directly. drawTile
 * then crops the chosen cell through ScaledGraphics. If no image is found, the size fields stay 0
 * and drawTile draws nothing.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class TileStrip {
    public Image	image;
    public int		cellCount;
    public int		cellWidth;
    public int		cellHeight;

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

    public final void drawTile(int index, final int x, final int y, final int transform, final int anchor, final ScaledGraphics g) {
        // Any exception thrown while drawing is swallowed, so a bad region simply draws nothing.
        try {
            if (this.image != null) {
                // Indexes above cellCount are lowered to cellCount; negative indexes are passed
                // through unchanged.
                if (index > this.cellCount) {
                    index = this.cellCount;
                }
                // The source cell starts at x 0 and y = index * cellHeight. For example, index 3
                // with cellHeight 16 reads rows 48 to 63.
                g.drawRegion(this.image, "".length(), index * this.cellHeight, this.cellWidth, this.cellHeight, transform, x, y, anchor);
            }
        }
        catch (Exception ex) {}
    }

    public TileStrip(final int spriteId) {
        final Image image = SpriteRegistry.getImage(spriteId);
        if (image != null) {
            this.image = image;
            this.cellWidth = SpriteRegistry.stripSizes[spriteId]["".length()];
            // stripSizes row entries are [0] cell width, [1] total height and [2] cell count. A
            // height of 64 with 4 cells gives cellHeight 16.
            this.cellHeight = SpriteRegistry.stripSizes[spriteId][" ".length()] / SpriteRegistry.stripSizes[spriteId]["  ".length()];
            this.cellCount = SpriteRegistry.stripSizes[spriteId]["  ".length()];
        }
    }

    public TileStrip(final Image image, final int cellWidth, final int cellHeight) {
        if (image != null) {
            this.image = image;
            this.cellWidth = cellWidth;
            this.cellHeight = cellHeight;
            // If the image is shorter than one cell, for example height 10 with cellHeight 16, the
            // division gives 0 and the count is raised to 1.
            this.cellCount = image.getHeight() / cellHeight;
            if (this.cellCount <= 0) {
                this.cellCount = " ".length();
            }
        }
    }
}
