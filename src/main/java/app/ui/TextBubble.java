/*
 * Keeps text bubbles in the shared items list and lays them out, updates them and draws them each
 * frame. The constructor (from wrapped text) or setLines (from given lines) sizes a box in
 * 10-pixel steps and pushes it to stay inside the map width. updateAll recomputes visibility, runs
 * press countdowns and callbacks, and handles delayed showing. drawAll paints each visible
 * bubble's frame or background image and its centered lines. The static block fills the string
 * table before building the list, and initStatics must load the images before anything is drawn.
 */
package app.ui;

import javax.microedition.lcdui.Image;

/**
 * Text bubble shown on screen: a framed box holding word-wrapped text.
 *
 * Frames are drawn either from tile images or from filled rectangles with
 * rounded corner images. All bubbles are kept in a shared list that is
 * updated and drawn each frame.
 *
 * String constants are decoded from an XOR-encoded table.
 */
public final class TextBubble {

    /**
     * Vertical term folded into originY; both layout paths set it to 7.
     */
    private int padding;
    public int originX;
    public int originY;
    /**
     * Box width: maxWidth plus 2, rounded up to a multiple of 10, so 100 becomes 102 and then 110.
     */
    public int paddedWidth;
    /**
     * Box height: 12 pixels per line plus one spare row plus 1, rounded up to a multiple of 10, so
     * two lines give 37 and then 40.
     */
    public int paddedHeight;
    /**
     * Content width before padding: the constructor picks 60, 100 or 128, and setLines uses the
     * widest line plus 20.
     */
    public int maxWidth;
    /**
     * When true, updateAll sets shown itself from the game state or after a 50-update delay.
     */
    public boolean autoShow;
    /**
     * Counts updates while the bubble waits to auto-show; the bubble shows only when the count
     * equals exactly 50.
     */
    private int frameCount;
    public boolean shown;
    /**
     * Recomputed every update from the camera or the sprite position; drawAll skips the bubble
     * while this is true, even if shown is set.
     */
    public boolean hidden;
    public String[] lines;
    /**
     * Run by updateAll once, on the update where a press countdown reaches zero; null means
     * nothing runs.
     */
    public Callback callback;
    /**
     * Updates left in a press; while it is nonzero, drawAll uses the pressed frame color and
     * menuFont.
     */
    private int pressTicks;
    private static Image cornerImage;
    private static Image tileImage;
    private static Image edgeImage;
    private static Image scaleImage;
    public static ItemList items;
    private static String[] s;

    static {
        // Must come before the list is created, because the list's constructor argument is read
        // from the table this fills.
        initStrings();
        items = new ItemList(s[4]);
    }

    /**
     * Draws a box frame at (x, y) of the given size. With useFallback, it slices 10x10 tiles from
     * edgeImage (style 1) or tileImage (any other style). Otherwise style is used directly as the
     * frame color.
     */
    public static void drawFrame(ScaledGraphics g, int x, int y, int width, int height,
                                 int style, boolean useFallback) {
        int cols;
        int rows;
        if (useFallback) {
            Image frameImage;
            if (style == 1) {
                frameImage = edgeImage;
            } else {
                frameImage = tileImage;
            }
            // The four corner tiles sit in the image's column at vertical offsets 0, 20, 50 and
            // 70. The edge tiles sit at 10 (top), 30 (left), 60 (bottom) and 40 (right).
            g.drawRegion(frameImage, 0, 0, 10, 10, 0, x, y, 0);
            g.drawRegion(frameImage, 0, 20, 10, 10, 0,
                    x + width - 10, y, 0);
            g.drawRegion(frameImage, 0, 50, 10, 10, 0,
                    x, y + height - 10, 0);
            g.drawRegion(frameImage, 0, 70, 10, 10, 0,
                    x + width - 10, y + height - 10, 0);
            // number of 10px edge tiles needed between the corners, rounded up
            if ((width - 20) % 10 == 0) {
                // For example, width 45 leaves a 25-pixel gap, 25 % 10 is 5, so cols is 3, and the
                // last tile reaches past the gap rather than leaving it uncovered.
                cols = (width - 20) / 10;
            } else {
                cols = (width - 20) / 10 + 1;
            }
            if ((height - 20) % 10 == 0) {
                rows = (height - 20) / 10;
            } else {
                rows = (height - 20) / 10 + 1;
            }
            int i;
            // Edge tiles are drawn after the corners, starting 10 pixels in from each corner, so a
            // rounded-up last tile is painted over the far corner.
            for (i = 0; i < cols; i++) {
                g.drawRegion(frameImage, 0, 10, 10, 10, 0, x + 10 + i * 10, y, 0);
            }
            for (i = 0; i < rows; i++) {
                g.drawRegion(frameImage, 0, 30, 10, 10, 0, x, y + 10 + i * 10, 0);
            }
            for (i = 0; i < cols; i++) {
                g.drawRegion(frameImage, 0, 60, 10, 10, 0, x + 10 + i * 10,
                        y + height - 10, 0);
            }
            for (i = 0; i < rows; i++) {
                g.drawRegion(frameImage, 0, 40, 10, 10, 0, x + width - 10,
                        y + 10 + i * 10, 0);
            }
            int fillColor;
            if (style == 1) {
                fillColor = 11014495 + 6015373 - 9441619 + 4464407;
            } else {
                fillColor = 11566304 + 1289606 - 5759952 + 9674545;
            }
            g.setColor(fillColor);
            // The interior starts 10 pixels in on each side, matching the tile size, so it sits
            // just inside the edge tiles.
            g.drawRect(x + 10, y + 10, width - 20, height - 20);
        } else {
            // Two overlapping rectangles in color 0 form a cross-shaped outline: one is inset 6
            // pixels horizontally, the other 6 pixels vertically. The style-colored pair is then
            // drawn 1 pixel further in. The corner image is flipped or rotated by transform codes
            // 2, 6 and 3 to cap the three remaining corners.
            g.setColor(0);
            g.drawRect(x + 6, y, width - 14 + 1, height);
            g.drawRect(x, y + 6, width,
                    height - 12 + 1);
            g.setColor(style);
            g.drawRect(x + 6, y + 1, width - 12,
                    height - 2);
            g.drawRect(x + 1, y + 6, width - 2,
                    height - 12);
            g.drawRegion(cornerImage, 0, 0, 7, 6, 0,
                    x, y, 0);
            g.drawRegion(cornerImage, 0, 0, 7, 6, 2,
                    x + width - 7, y, 0);
            g.drawRegion(cornerImage, 0, 0, 7, 6, 6,
                    x, y + height - 7, 0);
            g.drawRegion(cornerImage, 0, 0, 7, 6, 3,
                    x + width - 7, y + height - 6, 0);
        }
    }

    /**
     * XORs each character of encoded with the key character at the same index modulo the key
     * length, so the key repeats over longer input.
     */
    private static String xorString(String encoded, String keyString) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = keyString.toCharArray();
        int keyIdx = 0;
        for (char c : encoded.toCharArray()) {
            sb.append((char) ((int) c ^ keyChars[keyIdx % keyChars.length]));
            keyIdx++;
        }
        return sb.toString();
    }

    private static void initStrings() {
        s = new String[5];
        s[0] = xorString("", "");
        s[1] = xorString("", "");
        s[2] = xorString("", "");
        s[3] = xorString("", "");
        s[4] = xorString("", "");
    }

    /**
     * Each image loads only while its field is still null, so repeated calls reuse the images.
     * scaleImage loads only when ImageUtil.variant is 1, the only case in which drawAll uses it.
     */
    public static void initStatics() {
        if (cornerImage == null) {
            cornerImage = ImageUtil.loadImageFallback(s[0]);
        }
        if (tileImage == null) {
            tileImage = ImageUtil.loadImageFallback(s[1]);
        }
        if (edgeImage == null) {
            edgeImage = ImageUtil.loadImageFallback(s[2]);
        }
        if (scaleImage == null && ImageUtil.variant == 1) {
            scaleImage = ImageUtil.loadImageFallback(s[3]);
        }
    }

    public TextBubble(String text, int x, int y) {
        this.frameCount = 0;
        this.autoShow = false;
        this.shown = true;
        this.hidden = false;
        // Width is 100 by default and 60 for text shorter than 10 characters. A 128-pixel view
        // overrides both with 128.
        this.maxWidth = 0x58 ^ 0x3c;
        if (text.length() < (0x41 ^ 0x4b)) {
            this.maxWidth = 0x17 ^ 0x2b;
        }
        if (MainCanvas.viewWidth == 48 + 101 - 27 + 6) {
            this.maxWidth = 32 + 111 - 100 + 85;
        }
        // Wraps to 10 pixels less than maxWidth, leaving a margin inside the box.
        this.lines = BitmapFont.smallFont.wrapText(text, this.maxWidth - (0x7b ^ 0x71));
        this.padding = 0xc2 ^ 0xc5;
        this.originX = x - this.maxWidth / 2 - 1;
        // For two lines, originY is y - 15 + 7 - 24 - 10 = y - 42, which puts the box above the
        // anchor point.
        this.originY = y - (0x74 ^ 0x7b) + this.padding - this.lines.length * (0x51 ^ 0x5d) - (0x23 ^ 0x29);
        this.paddedWidth = this.maxWidth + 2;
        this.paddedHeight = (this.lines.length + 1) * (6 ^ 0xa) + 1;
        while (this.paddedWidth % (0xc9 ^ 0xc3) != 0) {
            this.paddedWidth++;
        }
        while (this.paddedHeight % (0x8b ^ 0x81) != 0) {
            this.paddedHeight++;
        }
        // Anchors within 24 pixels of the left map edge shift right by half the box width plus 30.
        // Anchors within the last 24 pixels of mapWidth*24 shift left by half the box width plus
        // 6.
        if (x >= 0 && x <= (0x2c ^ 0x34)) {
            this.originX = this.originX + this.paddedWidth / 2 + (0xb6 ^ 0xa8);
        }
        if (x <= TileMap.mapWidth * (0x4a ^ 0x52) && x >= TileMap.mapWidth * (0xaf ^ 0xb7) - (0x89 ^ 0x91)) {
            this.originX = this.originX - this.paddedWidth / 2 - (0x8f ^ 0x89);
        }
        // The box then moves in 2-pixel steps until its left edge is past 30 and its right edge is
        // before mapWidth*24 - 30. The second loop runs last, so the right limit wins when both
        // cannot hold.
        while (this.originX <= (0x43 ^ 0x5d)) {
            this.originX = this.originX + 2;
        }
        while (this.originX + this.paddedWidth >= TileMap.mapWidth * (0x70 ^ 0x68) - (0xbf ^ 0xa1)) {
            this.originX = this.originX - 2;
        }
    }

    /**
     * The ticks argument is ignored: every press lasts 10 updates, and updateAll fires the
     * callback when it runs out.
     */
    public void press(int ticks) {
        this.pressTicks = 0x22 ^ 0x28;
    }

    /**
     * Uses the lines as given, without wrapping: maxWidth becomes the widest measured line plus
     * 20. The rest of the layout repeats the constructor's rules.
     */
    public void setLines(String[] newLines, int x, int y) {
        this.maxWidth = 0;
        for (int i = 0; i < newLines.length; i++) {
            if (this.maxWidth < BitmapFont.smallFont.measureWidth(newLines[i])) {
                this.maxWidth = BitmapFont.smallFont.measureWidth(newLines[i]);
            }
        }
        this.maxWidth += 0x77 ^ 0x63;
        this.lines = newLines;
        this.padding = 0xa3 ^ 0xa4;
        this.originX = x - this.maxWidth / 2 - 1;
        this.originY = y - (0x57 ^ 0x58) + this.padding - this.lines.length * (0x5c ^ 0x50) - (0x43 ^ 0x49);
        this.paddedWidth = this.maxWidth + 2;
        this.paddedHeight = (this.lines.length + 1) * (0x1f ^ 0x13) + 1;
        while (this.paddedWidth % (0x81 ^ 0x8b) != 0) {
            this.paddedWidth++;
        }
        while (this.paddedHeight % (0x2d ^ 0x27) != 0) {
            this.paddedHeight++;
        }
        if (x >= 0 && x <= (0xaa ^ 0xb2)) {
            this.originX = this.originX + this.paddedWidth / 2 + (0x18 ^ 6);
        }
        if (x <= TileMap.mapWidth * (0x11 ^ 9) && x >= TileMap.mapWidth * (0x97 ^ 0x8f) - (0x29 ^ 0x31)) {
            this.originX = this.originX - this.paddedWidth / 2 - (0x20 ^ 0x26);
        }
        while (this.originX <= (0x7b ^ 0x65)) {
            this.originX = this.originX + 2;
        }
        while (this.originX + this.paddedWidth >= TileMap.mapWidth * (0xa0 ^ 0xb8) - (0x16 ^ 0x8)) {
            this.originX = this.originX - 2;
        }
    }

    public static void add(TextBubble bubble) {
        items.addElement(bubble);
    }

    public static void drawAll(ScaledGraphics g) {
        for (int i = 0; i < items.size(); i++) {
            TextBubble bubble = (TextBubble) items.elementAt(i);
            // A bubble draws only with lines set, shown true, hidden false and no Popup open.
            if (bubble.shown && bubble.lines != null
                    && Popup.current == null && !bubble.hidden) {
                if (ImageUtil.variant == 1) {
                    int sx = bubble.originX;
                    // Game.shakeOffset is subtracted from the frame position and every text row,
                    // so the whole bubble moves together.
                    int sy = bubble.originY - Game.shakeOffset;
                    // tile the background image inside the bubble, then restore the screen clip
                    g.setClip(sx, sy, bubble.paddedWidth, bubble.paddedHeight);
                    g.drawImage(scaleImage, sx, sy, 0);
                    if (bubble.paddedWidth > (0x43 ^ 5)) {
                        g.drawImage(scaleImage, sx + (0xe ^ 0x48), sy, 0);
                    }
                    if (bubble.paddedHeight > (0x5e ^ 0x40)) {
                        g.drawImage(scaleImage, sx, sy + (0x64 ^ 0x7a), 0);
                        if (bubble.paddedWidth > (0x12 ^ 0x54)) {
                            g.drawImage(scaleImage, sx + (0xe5 ^ 0xa3), sy + (0x16 ^ 0x8), 0);
                        }
                    }
                    g.setClip(Camera.x, Camera.y, MainCanvas.viewWidth, MainCanvas.viewHeight);
                } else {
                    int sx = bubble.originX;
                    int sy = bubble.originY - Game.shakeOffset;
                    boolean pressed = bubble.pressTicks != 0;
                    int h = bubble.paddedHeight;
                    int w = bubble.paddedWidth;
                    if (pressed) {
                        // The pressed color value goes straight to drawFrame's style, which the
                        // non-fallback path uses as the color.
                        drawFrame(g, sx, sy, w, h, 1623984 + 4430692 - -9102769 + 1619770, false);
                    } else {
                        drawFrame(g, sx, sy, w, h, 0, false);
                    }
                }
                for (int j = 0; j < bubble.lines.length; j++) {
                    BitmapFont font;
                    if (bubble.pressTicks == 0) {
                        font = BitmapFont.infoFont;
                    } else {
                        font = BitmapFont.menuFont;
                    }
                    int textX = bubble.originX + bubble.paddedWidth / 2;
                    // Centers the block of 12-pixel rows in the box. For two lines in a 40-pixel
                    // box, the rows sit at originY + 8 and originY + 20.
                    int textY = bubble.originY + (bubble.paddedHeight / 2 - bubble.lines.length * (0xaa ^ 0xa6) / 2)
                            + j * (0x3e ^ 0x32) - Game.shakeOffset;
                    font.drawText(g, bubble.lines[j], textX, textY, 2);
                }
            }
        }
    }

    public static void updateAll() {
        for (int i = 0; i < items.size(); i++) {
            TextBubble bubble = (TextBubble) items.elementAt(i);
            // With a game state and nothing pending, a bubble is hidden once its box lies wholly
            // outside the camera rectangle.
            if (AnimatedSprite.getInstance().gameState != null && AnimatedSprite.getInstance().gameState.pending == 0) {
                if (bubble.originX + bubble.paddedWidth < Camera.x
                        || bubble.originX > Camera.x + MainCanvas.viewWidth
                        || bubble.originY + bubble.paddedHeight < Camera.y
                        || bubble.originY > Camera.y + MainCanvas.viewHeight) {
                    bubble.hidden = true;
                } else {
                    bubble.hidden = false;
                }
            }
            // With no game state, or with something pending, the bubble is hidden when its
            // horizontal center is more than 100 pixels from the sprite's x, or when it is
            // vertically out of view.
            if (AnimatedSprite.getInstance().gameState == null
                    || (AnimatedSprite.getInstance().gameState != null && AnimatedSprite.getInstance().gameState.pending != 0)) {
                if (bubble.originX + bubble.paddedWidth / 2 < AnimatedSprite.getInstance().x - (0x4d ^ 0x29)
                        || bubble.originX + bubble.paddedWidth / 2 > AnimatedSprite.getInstance().x + (0xf6 ^ 0x92)
                        || bubble.originY + bubble.paddedHeight < Camera.y
                        || bubble.originY > Camera.y + MainCanvas.viewHeight) {
                    bubble.hidden = true;
                } else {
                    bubble.hidden = false;
                }
            }
            // The callback runs only on the update where the countdown drops from 1 to 0.
            if (bubble.pressTicks > 0) {
                bubble.pressTicks--;
                if (bubble.pressTicks == 0 && bubble.callback != null) {
                    bubble.callback.execute();
                }
            }
            if (bubble.autoShow) {
                if (AnimatedSprite.getInstance().gameState != null) {
                    // While something is pending, a hidden auto-show bubble appears after 50
                    // updates. Otherwise the game state's mode decides: 0 and 2 through 5 hide it,
                    // and 1 shows it.
                    if (AnimatedSprite.getInstance().gameState.pending != 0) {
                        if (!bubble.shown) {
                            bubble.frameCount++;
                            if (bubble.frameCount == (0xf6 ^ 0xc4)) {
                                bubble.shown = true;
                            }
                        }
                    } else {
                        if (AnimatedSprite.getInstance().gameState.mode == 0) {
                            bubble.shown = false;
                        }
                        if (AnimatedSprite.getInstance().gameState.mode == 1) {
                            bubble.shown = true;
                        }
                        if (AnimatedSprite.getInstance().gameState.mode > 1
                                && AnimatedSprite.getInstance().gameState.mode < (0x2e ^ 0x28)) {
                            bubble.shown = false;
                        }
                    }
                } else if (!bubble.shown) {
                    // Without a game state, Toggle.ready stays false during the 50-update delay
                    // and becomes true when the bubble appears.
                    Toggle.ready = false;
                    bubble.frameCount++;
                    if (bubble.frameCount == (0x32 ^ 0)) {
                        bubble.shown = true;
                        Toggle.ready = true;
                    }
                }
            }
        }
    }
}
