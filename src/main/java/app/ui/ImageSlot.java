/*
 * Wraps an Image with a last-used time, a retry countdown and a frame count, and both constructors
 * call ImageUtil.nowMillis.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class ImageSlot {
    public Image image;
    public long lastUsed = -1;
    public int retryCountdown = 0;
    public byte frameCount = 1;

    /** XORs each character of the input with the repeating key. */
    private static String xorDecode(String sample, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyLen = keyChars.length;
        int i = 0;
        for (char c : sample.toCharArray()) {
            sb.append((char) (c ^ keyChars[i % keyLen]));
            i++;
        }
        return sb.toString();
    }

    public ImageSlot() {
        ImageUtil.nowMillis();
    }

    public ImageSlot(Image cachedImage, byte frames) {
        ImageUtil.nowMillis();
        image = cachedImage;
        // A slot built around an existing image starts with lastUsed at 0, not the -1 that the
        // no-argument constructor leaves.
        lastUsed = 0;
        // Overrides the default frameCount of 1 with the given count.
        frameCount = frames;
    }
}
