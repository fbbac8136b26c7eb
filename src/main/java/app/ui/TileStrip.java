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

    public final void drawTile(int index, final int x, final int y, final int width, final int height, final ScaledGraphics g) {
        try {
            if (this.image != null) {
                if (index > this.pageIndex) {
                    index = this.pageIndex;
                }
                g.drawRegion(this.image, "".length(), index * this.currY, this.cellWidth, this.currY, width, x, y, height);
            }
        }
        catch (Exception ex) {}
    }

    public TileStrip(final int n) {
        final Image image = SpriteRegistry.getImage(n);
        if (image != null) {
            this.image = image;
            this.cellWidth = SpriteRegistry.pageIndex[n]["".length()];
            this.currY = SpriteRegistry.pageIndex[n][" ".length()] / SpriteRegistry.pageIndex[n]["  ".length()];
            this.pageIndex = SpriteRegistry.pageIndex[n]["  ".length()];
        }
    }

    public TileStrip(final Image image, final int cellWidth, final int currY) {
        if (image != null) {
            this.image = image;
            this.cellWidth = cellWidth;
            this.currY = currY;
            this.pageIndex = image.getHeight() / currY;
            if (this.pageIndex <= 0) {
                this.pageIndex = " ".length();
            }
        }
    }
}
