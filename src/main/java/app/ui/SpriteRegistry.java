/*
 * Static image table with strip sizes; getImage returns images[n] directly.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class SpriteRegistry {
    public static Image[] images;
    public static int[][] stripSizes;

    public static Image getImage(int n) {
        return images[n];
    }
}
