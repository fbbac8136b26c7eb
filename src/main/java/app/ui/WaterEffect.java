/*
 * Draws a shimmering water surface line. add sets its color and y; reset hides it by setting y to
 * -1, which paint checks first.
 */
package app.ui;

public final class WaterEffect {
    private static int color;
    private static int surfaceY = -1;

    public static final void add(int surfaceColor, int y) {
        color = surfaceColor;
        surfaceY = y;
    }

    public static final void reset() {
        surfaceY = -1;
    }

    public static final void paint(ScaledGraphics g) {
        if (surfaceY < 0) {
            return;
        }
        g.setColor(color);
        // Dashes 12 pixels long repeat every 24, slide left by frameCount mod 24, and step between
        // two rows by x/24 plus frameCount/4, so each dash changes row every 4 frames.
        final int shift = Game.frameCount % 24;
        for (int x = Camera.x - shift; x < Camera.x + Camera.width; x += 24) {
            g.fillRect(x, surfaceY + ((x / 24 + Game.frameCount / 4) % 2), 12, 1);
        }
    }
}
