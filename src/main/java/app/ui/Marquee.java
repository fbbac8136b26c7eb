package app.ui;

/**
 * All scroll state is static, so only one text animates at a time. Drawing two different texts in
 * one frame restarts both.
 */
public final class Marquee {
    // Tracks how many frames the start or the scrolled-back text is shown
    private static int pauseFrames = 0;

    // Tracks whether the text has scrolled to its end and is easing back to the start
    private static boolean scrolledToEnd = false;


    // Tracks how much the text has scrolled
    private static int scrollOffset = 0;

    // Tracks text and length to determine whether changed
    private static String lastText;
    private static int textWidth;
    
    private static String[] strings;
    public static void reset() {
        pauseFrames = scrollOffset = 0;
        scrolledToEnd = false;
    }

    // Draws text clipped to a box, scrolling it when it is wider than the box.
    public static void drawScrolling(ScaledGraphics canvas, String text, int x, int y, int width, int height, BitmapFont font) {
        // Starts over when the text changes
        if (textWidth != font.measureWidth(text) || !lastText.equals(text)) {
            lastText = text;
            scrollOffset = 0;
            textWidth = font.measureWidth(text);

            scrolledToEnd = false;

            pauseFrames = 0;
        }
        // Sets clip to fit box
        canvas.setClip(x, y, width, height);

        // Centers text if it fits on screen
        if (textWidth > width) {
            // If too long to fit on screen, shows beginning of it but makes it scrollable
            font.drawText(canvas, text, x - scrollOffset, y, 0);
        } else {
            // Centers text
            font.drawText(canvas, text, x + width / 2, y, 2);
        }
        // Resets the clip to the full view, which discards any clip the caller had set.
        canvas.setClip(0, 0, MainCanvas.viewWidth, MainCanvas.viewHeight);

        if (textWidth > width) {
            // While the start is shown, scrolls the text to the left to reveal its end
            if (!scrolledToEnd) {
                // Pauses for a few frames at the start before scrolling
                pauseFrames++;
                // Scrolls 1 pixel per frame after a 50-frame pause. At textWidth the text has
                // fully left the box.
                if (pauseFrames > 50 && ++scrollOffset >= textWidth) {
                    // After scrolling through the whole text, restarts it near the right edge of the box
                    pauseFrames = 0;
                    // With width 100 the offset becomes -70, so the text reappears 70 px inside
                    // the box's left edge.
                    scrollOffset = -width + 30;
                    // Marks end of text
                    scrolledToEnd = true;
                }
            } else {
                // Eases back to the start of the text
                if(scrollOffset < 0){
                    // The shift binds looser than the addition, so this adds half of (width +
                    // offset). With width 100: -70 → -55 → -33 → 0.
                    scrollOffset = scrollOffset + (width + scrollOffset >> 1);
                }
                if(scrollOffset > 0){
                    //manually clamp to 0
                    scrollOffset = 0;
                }
                
                // Holds at the start for 50 frames before scrolling again.
                if (scrollOffset == 0 && ++pauseFrames == 50) {
                    pauseFrames = 0;
                    scrolledToEnd = false;
                }
            }
        }
    }

    static {
        initStringTable();
        // Gives lastText a non-null value so the first equals call in drawScrolling has a
        // receiver.
        lastText = strings[0];
    }
    
    private static String xorDecode(String input, String key){StringBuilder sb = new StringBuilder(); int ki = (0<<0)<<32; char[] kc = key.toCharArray();for (char c : input.toCharArray()) {c = (char)((int)c^(int)kc[ki%kc.length]); sb.append(c); ki++; } return sb.toString();
    }
    
    private static void initStringTable(){strings = new String[1];
    strings[0] = xorDecode("", "");}
    
}
