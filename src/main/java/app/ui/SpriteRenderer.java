/*
 * Draws one sprite image, looked up by its numeric code in a static table, at a position built
 * from base, offset and a layer- or code-dependent scroll shift, and skips it when it falls
 * outside the camera view. The image table and two code lists are static, shared by every
 * instance, and emptied together by clearCaches. On special maps a second copy is drawn reflected
 * across the map's pixel width. The static initializer fills the string table first, because the
 * three caches are built from those entries.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class SpriteRenderer {
    /**
     * Kept between paint calls and changed only when a layer or code rule matches, so a sprite
     * matching none keeps its last shift (zero at first).
     */
    private int shiftX = "".length();
    public int offsetX;
    public int baseX;
    public int posY;
    public short code;
    /**
     * Like shiftX, this is set only by the parallax rule and otherwise keeps its last value.
     */
    private int adjustY;
    public byte layer;
    public static NamedTable images;
    public static ItemList imageCodes;
    public static ItemList codesWithoutImage;
    public int transform;
    public int offsetY;
    public int[] buffer;
    public int[] data;
    public int count;
    public int width;
    public int height;
    public static byte[] headerBytes;
    private static String[] encodedStrings;
    // Sprite codes that get the parallax offset in paint()
    private static int[] parallaxCodes;

    static {
        initStrings();
        images = new NamedTable(encodedStrings["".length()]);
        imageCodes = new ItemList(encodedStrings[" ".length()]);
        codesWithoutImage = new ItemList(encodedStrings["  ".length()]);
        // Codes that scroll slowly on layers below 4. isParallax scans them linearly, so their
        // order has no effect.
        int[] codes = new int[18];
        codes["".length()] = 79;
        codes[" ".length()] = 80;
        codes["  ".length()] = 81;
        codes["   ".length()] = 85;
        codes[4] = 86;
        codes[5] = 90;
        codes[6] = 91;
        codes[7] = 92;
        codes[8] = 99;
        codes[9] = 100;
        codes[10] = 101;
        codes[11] = 102;
        codes[12] = 103;
        codes[13] = 104;
        codes[14] = 105;
        codes[15] = 106;
        codes[16] = 107;
        codes[17] = 108;
        parallaxCodes = codes;
    }

    /**
     * Returns true on the first element equal to code, and false after a full scan with no match.
     */
    private boolean isParallax() {
        int i = "".length();
        while (i < parallaxCodes.length) {
            if (code == parallaxCodes[i]) {
                return " ".length() != 0;
            }
            i++;
        }
        return "".length() != 0;
    }

    public SpriteRenderer() {
        adjustY = "".length();
    }

    public final void paint(ScaledGraphics g) {
        if (Unit.renderingDisabled) {
            return;
        }
        // Code 279 is hidden once progress reaches 110.
        if (code == 279 && GameState.getInstance().progress >= 110) {
            return;
        }
        final int cameraX = Camera.x;
        final int cameraY = Camera.y;
        // Images are keyed by the decimal string of the code, and a code with no image draws
        // nothing.
        Image image = (Image) images.get(String.valueOf(code));
        if (image == null) {
            return;
        }
        if (code == 96) {
            return;
        }
        if (layer == 4) {
            // Half camera speed. With cameraX 300 the shift is -150 + 100 = -50. Integer division
            // truncates toward zero.
            shiftX = -cameraX / "  ".length() + 100;
        }
        if ((code == 28) && (layer == "   ".length())) {
            // Third camera speed on layer 3. With cameraX 300 the shift is -100 + 200 = 100.
            shiftX = -cameraX / "   ".length() + 200;
        }
        if ((code == 67 || code == 68 || code == 69 || code == 70) && (layer == "   ".length())) {
            shiftX = -cameraX / "   ".length() + 200;
        }
        if (isParallax() && layer < 4) {
            // Sixteenth speed horizontally and thirty-second vertically. With cameraX 320 and
            // cameraY 320, shiftX = -20 + 50 = 30 and adjustY = 10 - 15 = -5.
            shiftX = -(cameraX >> 4) + 50;
            adjustY = (cameraY >> 5) - 15;
        }
        int drawX = baseX + offsetX + shiftX;
        int drawY = posY + this.offsetY + adjustY;
        // Draws only when the image rectangle overlaps the view rectangle starting at the camera
        // origin. The edges are inclusive, so touching counts as visible.
        if (baseX + offsetX + image.getWidth() + shiftX >= cameraX && baseX + offsetX + shiftX <= cameraX + MainCanvas.viewWidth && posY + this.offsetY + adjustY + image.getHeight() >= cameraY && posY + this.offsetY + adjustY <= cameraY + MainCanvas.viewHeight) {
            g.drawRegion(image, "".length(), "".length(), ScaledGraphics.getImageWidth(image), ScaledGraphics.getImageHeight(image), transform, baseX + offsetX + shiftX, posY + this.offsetY + adjustY, "".length());
            if (code == 11 && TileMap.mapId != 122) {
                g.fillRect(drawX, drawY + 24, 48, 14);
                int i = "".length();
                while (i < "  ".length()) {
                    // The two 24-pixel tiles sit side by side. The source row is (frameCounter %
                    // 8) >> 2, times 24, so it switches between 0 and 24 every four frames. For
                    // frameCounter 13 that gives 5 >> 2 = 1, so row 24.
                    g.drawRegion(TileMap.waterImage, "".length(), (MainCanvas.frameCounter % 8 >> "  ".length()) * 24, 24, 24, "".length(), drawX + i * 24, drawY + 24, "".length());
                    i++;
                }
                // Restores the clip to the camera rectangle after the extra fill and tiles.
                g.setClip(Camera.x, Camera.y, Camera.width, Camera.height);
            }
        }
        // Mirrored copy drawn across TileMap.pixelWidth
        if (TileMap.isSpecialMap() && code > 137 && code != 156 && code != 159 && code != 157 && code != 165 && code != 167 && code != 168 && code != 169 && code != 170 && code != 238 && TileMap.pixelWidth - (baseX + offsetX + shiftX) >= cameraX && TileMap.pixelWidth - (baseX + offsetX + shiftX + image.getWidth()) <= cameraX + MainCanvas.viewWidth && posY + this.offsetY + adjustY + image.getHeight() >= cameraY && posY + this.offsetY + adjustY <= cameraY + MainCanvas.viewHeight && (code < 241 || code >= 266)) {
            // Transform 2 replaces the sprite's own transform. With pixelWidth 1000, a draw x of
            // 100 and width 40, the copy lands at 1000 - 100 - 40 = 860.
            g.drawRegion(image, "".length(), "".length(), ScaledGraphics.getImageWidth(image), ScaledGraphics.getImageHeight(image), "  ".length(), TileMap.pixelWidth - (baseX + offsetX + shiftX) - ScaledGraphics.getImageWidth(image), posY + this.offsetY + adjustY, "".length());
        }
    }

    private static void initStrings() {
        encodedStrings = new String["   ".length()];
        encodedStrings["".length()] = xorDecode("", "");
        encodedStrings[" ".length()] = xorDecode("", "");
        encodedStrings["  ".length()] = xorDecode("", "");
    }

    /**
     * Empties all three shared caches at once, which affects every instance.
     */
    public static void clearCaches() {
        images.clear();
        imageCodes.removeAllElements();
        codesWithoutImage.removeAllElements();
    }

    /**
     * Linear search comparing each stored element with equals, and false when the list is empty.
     */
    public static boolean containsName(final String name) {
        int i = "".length();
        while (i < imageCodes.size()) {
            if (imageCodes.elementAt(i).equals(name)) {
                return " ".length() != 0;
            }
            i++;
        }
        return "".length() != 0;
    }

    /**
     * XORs each character with the key character at the same index modulo the key length,
     * repeating the key across the text.
     */
    private static String xorDecode(String text, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = "".length();
        char[] chars = text.toCharArray();
        int length = chars.length;
        int pos = "".length();
        while (pos < length) {
            final char c = chars[pos];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            pos++;
        }
        return sb.toString();
    }
}
