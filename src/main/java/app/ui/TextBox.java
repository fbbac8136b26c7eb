/*
 * Text block drawn with the default font at a fixed 12-pixel line step, inset by padding and
 * shifted up by the scroll argument.
 */
package app.ui;

public final class TextBox {
    public int width;
    public int x;
    public String[] text;
    public int currY;
    public String label;
    public int contentHeight;
    public int y;
    public int padding;
    public int maxScroll;

    public final void draw(ScaledGraphics g, int scroll) {
        for (int i = 0; i < this.text.length; ++i) {
            BitmapFont.defaultFont.drawText(g, this.text[i], this.x + this.padding,
                    this.y + this.padding + i * 12 - scroll, 0);
        }
    }
}
