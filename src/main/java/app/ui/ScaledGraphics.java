/*
 * Wraps an MIDP Graphics so callers can work in logical units. Drawing, clipping and translating
 * methods multiply coordinates and sizes by the static scale before passing them on, and the
 * image-size and offset getters divide by it. The graphics field must be set before any instance
 * method is called. The static initializer fills the string table that darken and the image-size
 * getters print from.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {

	// scale factor applied to all coordinates and image sizes
	public static int scale = 1;
        private static String[] strings;

	public Graphics graphics;

	/**
	 * The red parameter is overwritten before use, and each channel is taken from color and scaled
	 * to 40 percent. For example, 0xFF8040 gives red 102, green 51 and blue 25.
	 */
	public static int darken(float red, int i, int color) {
                Util.print(strings[0]);
		red = (color >> 16) & 0xff;
		float green = (color >> 8) & 0xff;
		float blue = color & 0xff;
		
		red *= .40f;
		green *= .40f;
		blue *= .40f;
		
		// Clamps each channel to 0..255 so the shifts below cannot spill into a neighbouring
		// channel.
		if (red>255){
			red = 255;
		}
		if (red<0){
			red= 0;
		}
		
		if (green>255){
			green = 255;
		}
		if (green<0){
			green= 0;
		}
		
		if (blue<0){
			blue=0;
		}
		if (blue>255){
			blue=255;
		}
		
		// Forces full alpha, and the casts truncate the channels. The example above returns
		// 0xFF663319.
		return 0xff000000|((int)red<<16)|((int)green<<8)|((int)blue & 0xff);
	}

	/**
	 * Returns the height in logical units, or -1 after printing a table entry when the image is
	 * null.
	 */
	public static int getImageHeight(Image img) {
		if (img != null) {
			return img.getHeight() / scale;
		} else {
                        System.out.println(strings[2]);
			return -1;
		}
	}

	public static int getImageWidth(Image img) {
		if (img != null) {
			return img.getWidth() / scale;
		} else {
    	            System.out.println(strings[1]);
			return -1;
		}
	}

	/**
	 * Returns device pixels without dividing by scale, unlike getImageWidth.
	 */
	public static int rawImageWidth(Image img) {
		return img.getWidth();
	}

	public static int rawImageHeight(Image img) {
		return img.getHeight();
	}

	/**
	 * Converts the translation back to logical units. With scale 2, translate(10, 0) stores 20 and
	 * this returns 10.
	 */
	public final int getOffsetX() {
		return graphics.getTranslateX() / scale;
	}

	public final int getOffsetY() {
		return graphics.getTranslateY() / scale;
	}

	public final void setColor(int color) {
		graphics.setColor(color);
	}

	public final void fillRect(int x, int y, int width, int height) {
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		graphics.fillRect(x, y, width, height);
	}

	public final void fillBox(int x, int y, int width, int height) {
		fillRect(x, y, width, height);
	}

	/**
	 * Builds the outline from four one-unit fills placed at x+width and y+height, so
	 * drawRect(0,0,10,5) covers 11 by 6 units. The bottom edge is one unit wider to fill the
	 * corner.
	 */
	public final void drawRect(int x, int y, int width, int height) {
		//left
		fillRect(x, y, 1, height);
		//right
		fillRect(x + width, y, 1, height);

		//top
		fillRect(x, y, width, 1);
		//bottom
		fillRect(x, y + height, width + 1, 1);
	}

	public final void fillRectColor(int x, int y, int width, int height, int color) {
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		graphics.setColor(color);
		graphics.fillRect(x, y, width, height);
	}

	/**
	 * Fills the whole ellipse inscribed in the scaled box.
	 */
	public final void fillCircle(int x, int y, int width, int height, int startAngle, int arcAngle) {
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		graphics.fillArc(x, y, width, height, 0, 360);
	}

	public final void drawImage(Image img, int x, int y, int anchor) {
		if (img != null) {
			x *= scale;
			y *= scale;
			graphics.drawImage(img, x, y, anchor);
		}
	}

	/**
	 * Scales before truncating, so x=1.5 at scale 2 lands on pixel 3.
	 */
	public final void drawImageAt(Image img, float x, float y, int anchor) {
		if (img != null) {
			x *= scale;
			y *= scale;
			graphics.drawImage(img, (int) x, (int) y, anchor);
		}
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		x1 *= scale;
		y1 *= scale;
		x2 *= scale;
		y2 *= scale;
		graphics.drawLine(x1, y1, x2, y2);
	}

	public final void translate(int x, int y) {
		x *= scale;
		y *= scale;

		graphics.translate(x, y);
	}

	public final void setClip(int x, int y, int w, int h) {
		x *= scale;
		y *= scale;
		w *= scale;
		h *= scale;

		graphics.setClip(x, y, w, h);
	}

	/**
	 * Clip getters return raw device units and are not divided by scale.
	 */
	public final int getClipX() {
		return graphics.getClipX();
	}

	public final int getClipY() {
		return graphics.getClipY();
	}

	public final int getClipWidth() {
		return graphics.getClipWidth();
	}

	public final int getClipHeight() {
		return graphics.getClipHeight();
	}

	/**
	 * The source rectangle is scaled too, because image pixels are at device resolution.
	 */
	public final void drawRegion(Image img, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
		if (img != null) {
			x *= scale;
			y *= scale;
			srcX *= scale;
			srcY *= scale;
			width *= scale;
			height *= scale;
			graphics.drawRegion(img, srcX, srcY, width, height, transform, x, y, anchor);
		}
	}

	public final void drawRegionIfLoaded(Image img, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
		if (img != null) {
			drawRegion(img, srcX, srcY, width, height, transform, x, y, anchor);
		}
	}

	//draws a tiled version of the image
	public final void tileImage(Image img, int x, int y, int width, int height) {
		int i;
		int j;

		// Draws width/tileWidth+1 columns and the matching number of rows, so the last tile may
		// overrun. A width of 100 with 30-unit tiles draws 4 columns covering 120.
		for (i = 0; i < width / getImageWidth(img) + 1; i++) {
			for (j = 0; j < height / getImageHeight(img) + 1; j++) {
				graphics.drawImage(img, x + i * getImageWidth(img), y + j * getImageHeight(img), 0);
			}
		}
	}
        
        static {
        // Runs first so the strings table exists before any static method reads it.
        initStringTable();
        scale = 1;
        }
    
        /**
         * Creates the three entries that darken, getImageWidth and getImageHeight print.
         */
        private static void initStringTable(){strings = new String[3];
        strings[0] = xorDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = xorDecode("", "");}
    
        private static String xorDecode(String input, String key){StringBuilder sb = new StringBuilder(); int ki = (0<<0)<<32; char[] kc = key.toCharArray();for (char c : input.toCharArray()) {c = (char)((int)c^(int)kc[ki%kc.length]); sb.append(c); ki++; } return sb.toString();
    }
}
