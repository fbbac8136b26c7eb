/*
 * Shared panel geometry and three images for the arrow and the normal and selected button, each
 * loaded once through ImageUtil.loadImageFallback when the class initializes.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class Skin {
    public static int panelX;
    public static int panelY;
    public static int panelWidth;
    public static int panelHeight;
    public static Image arrowImage;
    public static Image buttonImage;
    public static Image selectedButtonImage;
    private static final String[] strings = { "", "", "" };

    static {
        arrowImage = ImageUtil.loadImageFallback(strings[0]);
        buttonImage = ImageUtil.loadImageFallback(strings[1]);
        selectedButtonImage = ImageUtil.loadImageFallback(strings[2]);
    }

    public static void setPanelSize(int width, int height) {
        panelWidth = width;
        panelHeight = height;
    }

    /**
     * Moves the player singleton to the origin; Camera.update runs after place so it sees the new
     * position.
     */
    public static void setOrigin(int x, int y) {
        AnimatedSprite.getInstance().place(x, y);
        Camera.update();
    }
}
