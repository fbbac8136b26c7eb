package app.ui;

public final class TextBox {
    public int active;
    public int priority;
    public String[] text;
    public int currY;
    public String label;
    public int index;
    public int frameId;
    public int elapsed;
    public int height;

    public final void draw(ScaledGraphics g, int scroll) {
        for (int i = 0; i < this.text.length; ++i) {
            BitmapFont.defaultFont.drawText(g, this.text[i], this.priority + this.elapsed,
                    this.frameId + this.elapsed + i * 12 - scroll, 0);
        }
    }
}
