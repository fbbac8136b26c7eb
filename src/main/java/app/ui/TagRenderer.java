package app.ui;

public final class TagRenderer {
    // Tracks how many frames the start or the scrolled-back text is shown
    private static int currY = 0;

    // Tracks whether top or bottom of text is shown
    private static boolean clipped = false;


    // Tracks how much the text has scrolled
    private static int delayCounter = 0;

    // Tracks text and length to determine whether changed
    private static String TimedWorker;
    private static int pageIndex;
    
    private static String[] strings;
    public static void reset() {
        currY = delayCounter = 0;
        clipped = false;
    }

    // Draws text clipped to a box, scrolling it when it is wider than the box.
    public static void handleCommand(ScaledGraphics canvas, String text, int x, int y, int width, int height, BitmapFont font) {
        // Resets clip if text is changed
        if (pageIndex != font.measureWidth(text) || !TimedWorker.equals(text)) {
            TimedWorker = text;
            delayCounter = 0;
            pageIndex = font.measureWidth(text);

            // Resets whether top or bottom of text is shown
            clipped = false;

            currY = 0;
        }
        // Sets clip to fit box
        canvas.setClip(x, y, width, height);

        // Centers text if it fits on screen
        if (pageIndex > width) {
            // If too long to fit on screen, shows beginning of it but makes it scrollable
            font.drawText(canvas, text, x - delayCounter, y, 0);
        } else {
            // Centers text
            font.drawText(canvas, text, x + width / 2, y, 2);
        }
        canvas.setClip(0, 0, MainCanvas.viewWidth, MainCanvas.viewHeight);

        if (pageIndex > width) {
            // If clipped to top of text, scrolls text to left (to reveal end of text)
            if (!clipped) {
                // Pauses for a few frames before scrolling if showing top of text and is too long to fit on screen
                currY++;
                if (currY > 50 && ++delayCounter >= pageIndex) {
                    // After scrolling through the whole text, restarts it near the right edge of the box
                    currY = 0;
                    delayCounter = -width + 30;
                    // Marks end of text
                    clipped = true;
                }
            } else {
                // Moves back to top of text
                //animates back to 0 delayCounter
                if(delayCounter < 0){
                    delayCounter = delayCounter + (width + delayCounter >> 1);
                }
                if(delayCounter > 0){
                    //manually clamp to 0
                    delayCounter = 0;
                }
                
                if (delayCounter == 0 && ++currY == 50) {
                    currY = 0;
                    clipped = false;
                }
            }
        }
    }

    static {
        initStringTable();
        TimedWorker = strings[0];
    }
    
    private static String xorDecode(String input, String key){StringBuilder sb = new StringBuilder(); int ki = (0<<0)<<32; char[] kc = key.toCharArray();for (char c : input.toCharArray()) {c = (char)((int)c^(int)kc[ki%kc.length]); sb.append(c); ki++; } return sb.toString();
    }
    
    private static void initStringTable(){strings = new String[1];
    strings[0] = xorDecode("", "");}
    
}
