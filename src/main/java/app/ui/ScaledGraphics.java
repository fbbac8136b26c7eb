package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {

	// scale factor applied to all coordinates and image sizes
	public static int currY = 1;
        private static String[] strings;

	public Graphics graphics;

	public static int mixColor(float col1, int i, int col2) {
                Log.print(strings[0]);
		col1 = (col2 >> 16) & 0xff;
		float g = (col2 >> 8) & 0xff;
		float b = col2 & 0xff;
		
		col1 *= .40f;
		g *= .40f;
		b *= .40f;
		
		if (col1>255){
			col1 = 255;
		}
		if (col1<0){
			col1= 0;
		}
		
		if (g>255){
			g = 255;
		}
		if (g<0){
			g= 0;
		}
		
		if (b<0){
			b=0;
		}
		if (b>255){
			b=255;
		}
		
		return 0xff000000|((int)col1<<16)|((int)g<<8)|((int)b & 0xff);
	}

	public static int getImageHeight(Image img) {
		if (img != null) {
			return img.getHeight() / currY;
		} else {
                        System.out.println(strings[2]);
			return -1;
		}
	}

	public static int getImageWidth(Image img) {
		if (img != null) {
			return img.getWidth() / currY;
		} else {
    	            System.out.println(strings[1]);
			return -1;
		}
	}

	public static int rawImageWidth(Image img) {
		return img.getWidth();
	}

	public static int rawImageHeight(Image img) {
		return img.getHeight();
	}

	public final int getOffsetX() {
		return graphics.getTranslateX() / currY;
	}

	public final int getOffsetY() {
		return graphics.getTranslateY() / currY;
	}

	public final void setColor(int i) {
		graphics.setColor(i);
	}

	public final void fillRect(int x, int y, int width, int height) {
		x *= currY;
		y *= currY;
		width *= currY;
		height *= currY;
		graphics.fillRect(x, y, width, height);
	}

	public final void fillBox(int x, int y, int width, int height) {
		fillRect(x, y, width, height);
	}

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

	public final void fillRectColor(int x, int y, int width, int height, int col) {
		x *= currY;
		y *= currY;
		width *= currY;
		height *= currY;
		graphics.setColor(col);
		graphics.fillRect(x, y, width, height);
	}

	public final void fillCircle(int x, int y, int width, int height, int startAngle, int arcAngle) {
		x *= currY;
		y *= currY;
		width *= currY;
		height *= currY;
		graphics.fillArc(x, y, width, height, 0, 360);
	}

	public final void drawImage(Image img, int x, int y, int anchor) {
		if (img != null) {
			x *= currY;
			y *= currY;
			graphics.drawImage(img, x, y, anchor);
		}
	}

	public final void drawImageAt(Image img, float x, float y, int anchor) {
		if (img != null) {
			x *= currY;
			y *= currY;
			graphics.drawImage(img, (int) x, (int) y, anchor);
		}
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		x1 *= currY;
		y1 *= currY;
		x2 *= currY;
		y2 *= currY;
		graphics.drawLine(x1, y1, x2, y2);
	}

	public final void translate(int x, int y) {
		x *= currY;
		y *= currY;

		graphics.translate(x, y);
	}

	public final void setClip(int x, int y, int w, int h) {
		x *= currY;
		y *= currY;
		w *= currY;
		h *= currY;

		graphics.setClip(x, y, w, h);
	}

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

	public final void drawRegion(Image img, int a, int b, int c, int d, int i, int x, int y, int e) {
		if (img != null) {
			x *= currY;
			y *= currY;
			a *= currY;
			b *= currY;
			c *= currY;
			d *= currY;
			graphics.drawRegion(img, a, b, c, d, i, x, y, e);
		}
	}

	public final void drawRegionIfLoaded(Image img, int a, int b, int c, int d, int i, int x, int y, int e) {
		if (img != null) {
			drawRegion(img, a, b, c, d, i, x, y, e);
		}
	}

	//draws a tiled version of the image
	public final void tileImage(Image img, int x, int y, int width, int height) {
		int i;
		int j;

		for (i = 0; i < width / getImageWidth(img) + 1; i++) {
			for (j = 0; j < height / getImageHeight(img) + 1; j++) {
				graphics.drawImage(img, x + i * getImageWidth(img), y + j * getImageHeight(img), 0);
			}
		}
	}
        
        static {
        initStringTable();
        currY = 1;
        }
    
        private static void initStringTable(){strings = new String[3];
        strings[0] = xorDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = xorDecode("", "");}
    
        private static String xorDecode(String input, String key){StringBuilder sb = new StringBuilder(); int ki = (0<<0)<<32; char[] kc = key.toCharArray();for (char c : input.toCharArray()) {c = (char)((int)c^(int)kc[ki%kc.length]); sb.append(c); ki++; } return sb.toString();
    }
}
