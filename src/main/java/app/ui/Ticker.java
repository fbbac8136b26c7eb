/*
 * Shows a timed message box. start stores the text, fits both buttons to the shared button images
 * and sets a countdown from the text length. update, called each frame, places the box near the
 * screen's top right and takes a second off when a full second has passed. render draws the frame,
 * the scrolling text and the count. The lines field stays null until start, which gates the text
 * and timer work, and at zero update clears the screen's ticker reference.
 */
package app.ui;

/**
 * Countdown box on the HUD. {@link #update()} places it and counts the seconds
 * down; {@link #render(ScaledGraphics)} draws the box, the message and the time left.
 */
public final class Ticker implements MessageSink {
    /**
     * Fixed box width; 92 ^ 36 is 120.
     */
    private int width = 92 ^ 36;
    private static String[] table;
    /**
     * Start of the second now being counted; it restarts each time secondsLeft drops.
     */
    private long startTime;
    private Callback otherButton;
    private int secondsLeft;
    private String[] lines;
    private int y;
    private long lastTick;
    public Callback button;
    private int x;
    private int height;

    static {
        initTable();
    }

    private static String decrypt(String var0, String var1) {
        StringBuilder var2 = new StringBuilder();
        char[] var3 = var1.toCharArray();
        int var4 = 0;
        char[] var5 = var0.toCharArray();
        int var6 = var5.length;

        // Each character of var0 is XORed with the key character at the same index modulo the key
        // length, so the key repeats and the output has var0's length.
        for (int var7 = 0; var7 < var6; ++var7) {
            char var8 = var5[var7];
            var2.append((char) (var8 ^ var3[var4 % var3.length]));
            ++var4;
        }

        return var2.toString();
    }

    public final void render(ScaledGraphics g) {
        int extraHeight;
        if (!MainCanvas.hasPointer) {
            // Without a pointer the frame is 10 pixels taller (117 ^ 0x7F), and the count text
            // below is drawn at the box's lower edge instead of under the button.
            extraHeight = 117 ^ 0x7F;
        } else {
            extraHeight = 0;
        }
        TextBubble.drawFrame(g, this.x, this.y, this.width, this.height + extraHeight, 4610824 + 12561318 - 7211838 + 6816911, false);
        if (this.lines != null) {
            int textLift;
            if (MainCanvas.hasPointer) {
                textLift = 199 ^ 195;
            } else {
                textLift = 148 ^ 146;
            }

            // Text starts 5 pixels in (171 ^ 174), is 10 pixels narrower than the box (17 ^ 27),
            // and sits above the vertical middle by 4 pixels with a pointer or 6 without.
            Marquee.drawScrolling(g, this.lines[0], this.x + (171 ^ 174), this.y + this.height / 2 - textLift, this.width - (17 ^ 27), this.height, BitmapFont.titleFont);
            if (MainCanvas.hasPointer) {
                this.button.paint(g);
                // The count is centred under the button, 5 pixels (8 ^ 13) below its bottom edge.
                BitmapFont.hintFont.drawAligned(g, String.valueOf(this.secondsLeft), this.button.x + this.button.width / 2,
                        this.button.y + this.button.height + (8 ^ 13), 2,
                        BitmapFont.captionBoldFont);
            } else if (InputField.enabled) {
                BitmapFont.infoFont.drawText(g, Labels.prefix + this.secondsLeft + table[0], this.x + this.width / 2, this.y + this.height, 2);
            } else {
                BitmapFont.infoFont.drawText(g, Labels.suffix + this.secondsLeft + table[1], this.x + this.width / 2, this.y + this.height, 2);
            }
        }

    }

    private static void initTable() {
        table = new String[3];
        table[0] = decrypt("", "");
        table[1] = decrypt("", "");
        table[2] = decrypt("", "");
    }

    public final void start(String text, Callback button, Callback otherButton) {
        this.lines = new String[1];
        this.lines[0] = text;
        // The box is 29 pixels high (87 ^ 74).
        this.height = 87 ^ 74;
        this.button = button;
        this.otherButton = otherButton;
        this.button.background = this.otherButton.background = WorldScreen.buttonImage;
        this.button.pressedImage = this.otherButton.pressedImage = WorldScreen.buttonPressedImage;
        this.button.width = ScaledGraphics.getImageWidth(button.background);
        // Both buttons take their size from the first button's image, which is the same image both
        // were just given.
        this.otherButton.width = ScaledGraphics.getImageWidth(button.background);
        this.button.height = ScaledGraphics.getImageHeight(button.background);
        this.otherButton.height = ScaledGraphics.getImageHeight(button.background);
        this.startTime = System.currentTimeMillis();
        // one second per three characters of the message, at least 15 seconds
        this.secondsLeft = this.lines[0].length() / 3;
        // A 60-character message gives 20 seconds; a 30-character one gives 10, which is raised to
        // 15.
        if (this.secondsLeft < (51 ^ 60)) {
            this.secondsLeft = 25 ^ 22;
        }

        // Restarts the scrolling of the new text.
        Marquee.reset();
    }

    public final void update() {
        if (this.lines != null) {
            // Default place is 5 pixels from the right edge at y 45 (157 ^ 176).
            this.x = MainCanvas.screenWidth - 5 - this.width;
            this.y = 157 ^ 176;
            // When screenWidth - 50 exceeds width + 155, the box moves 50 pixels further left and
            // up to y 3. For example, width 120 and screenWidth 400 give 350 > 275, so x = 225.
            if (MainCanvas.screenWidth - 50 > 46 + 86 - -23 + 0 + this.width) {
                this.x = MainCanvas.screenWidth - 55 - this.width;
                this.y = 35 ^ 38;
            }

            // The button sits 35 pixels left of the box, aligned with its top.
            this.button.x = this.x - 35;
            this.button.y = this.y;
            this.lastTick = System.currentTimeMillis();
            Util.print(table[2] + (this.lastTick - this.startTime));
            // At most one second is taken per call, and startTime restarts at now. Any time past
            // the full second is dropped, so calls spaced more than a second apart still count
            // only one second.
            if (this.lastTick - this.startTime >= 1000L) {
                this.startTime = System.currentTimeMillis();
                --this.secondsLeft;
            }

            // The count starts at 15 or more and falls by one per call, so it meets zero exactly.
            if (this.secondsLeft == 0) {
                WorldScreen.getInstance().ticker = null;
            }
        }

    }

    /**
     * Every message is ignored.
     */
    @Override
    public final void onMessage(int id, Object data) {
    }

}
