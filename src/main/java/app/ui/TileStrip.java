package app.ui;

import javax.microedition.lcdui.Image;

public final class TileStrip {
    public Image	image;
    public int		pageIndex;
    public int		cellWidth;
    public int		currY;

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
        try {
            if (this.image != null) {
                if (index > this.pageIndex) {
                    index = this.pageIndex;
                }
                g.drawRegion(this.image, "".length(), index * this.currY, this.cellWidth, this.currY, transform, x, y, anchor);
            }
        }
        catch (Exception ex) {}
    }

    public TileStrip(final int spriteId) {
        final Image image = SpriteRegistry.getImage(spriteId);
        if (image != null) {
            this.image = image;
            this.cellWidth = SpriteRegistry.pageIndex[spriteId]["".length()];
            this.currY = SpriteRegistry.pageIndex[spriteId][" ".length()] / SpriteRegistry.pageIndex[spriteId]["  ".length()];
            this.pageIndex = SpriteRegistry.pageIndex[spriteId]["  ".length()];
        }
    }

    public TileStrip(final Image image, final int cellWidth, final int cellHeight) {
        if (image != null) {
            this.image = image;
            this.cellWidth = cellWidth;
            this.currY = cellHeight;
            this.pageIndex = image.getHeight() / cellHeight;
            if (this.pageIndex <= 0) {
                this.pageIndex = " ".length();
            }
        }
    }
}
