/*
 * Wraps an image for drawing, either whole or as one frame of a strip. Each draw copies the
 * current age into ageWhenDrawn.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class FrameSprite {
    public Image image;
    public int age;
    public int ageWhenDrawn;
    public int slot;

    public FrameSprite(Image image, int slot) {
        this.image = image;
        this.slot = slot;
    }

    public final void draw(ScaledGraphics g, int transform, int x, int y, int anchor) {
        // Records when the image was last drawn in terms of age, before drawing.
        this.ageWhenDrawn = this.age;
        g.drawRegion(this.image, 0, 0, ScaledGraphics.getImageWidth(this.image), ScaledGraphics.getImageHeight(this.image), transform, x, y, anchor);
    }

    /**
     * Takes the source y as frame times width. For example, frame 3 of width 16 starts at source y
     * 48.
     */
    public final void draw(ScaledGraphics g, int transform, int frame, int x, int y, int width, int height, int anchor) {
        this.ageWhenDrawn = this.age;
        g.drawRegion(this.image, 0, frame * width, width, height, transform, x, y, anchor);
    }
}
