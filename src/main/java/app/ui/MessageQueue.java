/*
 * Holds a bounded queue of text messages and shows the head one in a box above an anchor point.
 * append builds a QueuedMessage whose display time depends on the mode, queues it and, when it is
 * the only entry, makes it current and calls layout. layout sizes the box from the wrapped text,
 * draw paints box, text and, for entries with a sprite, a name, hint and countdown bar, and
 * scrollNext advances a frame counter and moves to the next entry. A pointer command created in
 * append reports back through onMessage with id 1000.
 */
package app.ui;

import javax.microedition.lcdui.Image;

/**
 * Queue of on-screen messages, shown one at a time in a box.
 */
public final class MessageQueue implements MessageSink {

    public String[] lines;
    public int boxWidth;
    public int shownFrames;
    public int boxX;
    public int boxHeight;
    public int boxY;
    private int mode;
    private int centerX;
    private int bottomY;
    private int lineOffset;
    public int textWidth = 100;
    /**
     * The list is built from a string filled in by the static block, so that block must run before
     * any instance is made.
     */
    public ItemList items = new ItemList(strings[0]);
    public QueuedMessage current;
    public int idleFrames;
    private boolean truncated = false;
    private static Image indicatorImage;

    /**
     * Filled once by initStrings in the static block; slot 5 names the indicator image, slots 1
     * and 2 drive line styling in draw, and slots 3 and 4 are key hints.
     */
    private static String[] strings;

    static {
        initStrings();
        indicatorImage = ImageUtil.loadImageFallback(strings[5]);
    }

    private static void initStrings() {
        strings = new String[6];
        strings[0] = decrypt("", "");
        strings[1] = decrypt("", "");
        strings[2] = decrypt("", "");
        strings[3] = decrypt("", "");
        strings[4] = decrypt("", "");
        strings[5] = decrypt("", "");
    }

    public final void clear() {
        this.lines = null;
        this.items.removeAllElements();
    }

    /**
     * Counts one frame per call, but only while the head entry has no countdown left; an entry
     * whose secondsLeft is above zero is held in place. When shownFrames reaches durationFrames
     * the head is dropped and the new head is laid out, so current must be set whenever items is
     * not empty.
     */
    public final void scrollNext() {
        if (this.items.size() != 0 && this.current.secondsLeft == 0) {
            ++this.shownFrames;
            if (this.shownFrames >= this.current.durationFrames) {
                // Advance to the next queued item.
                this.shownFrames = 0;
                this.items.removeElementAt(0);
                if (this.items.size() == 0) {
                    return;
                }
                this.current = (QueuedMessage)this.items.firstElement();
                this.layout();
            }
        }
    }

    /**
     * XORs each character of the first argument with the key, cycling through the key characters
     * by index.
     */
    private static String decrypt(final String mangled, final String xorKey) {
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = xorKey.toCharArray();
        int keyIdx = 0;
        for (final char c : mangled.toCharArray()) {
            result.append((char)(c ^ keyChars[keyIdx % keyChars.length]));
            ++keyIdx;
        }
        return result.toString();
    }

    /**
     * Layout must be recomputed whenever current changes, since draw reads boxX, boxY, boxWidth,
     * boxHeight and lines without checking them. Example for three wrapped lines and no sprite:
     * boxWidth is 102, boxHeight is (3 + 1) * 12 + 1 = 49, and boxY is bottomY - 23 - 36 = bottomY
     * - 59.
     */
    public final void layout() {
        this.textWidth = 100;
        if (MainCanvas.viewWidth == 128) {
            this.textWidth = 128;
        }
        int lineCount;
        if (this.current.sprite != null) {
            this.lines = new String[] { this.current.text };
            // At other scales the line count comes from wrapping at 120 pixels, the same width
            // draw uses for sprite entries, so the box height matches the text drawn.
            if (ScaledGraphics.scale == 1) {
                lineCount = this.lines.length;
            }
            else {
                lineCount = BitmapFont.messageFont.wrapText(this.current.text, 120).length;
            }
        }
        else {
            this.lines = BitmapFont.dialogFont.wrapText(this.current.text, this.textWidth - 10);
            lineCount = this.lines.length;
        }
        this.lineOffset = 7;
        this.boxX = this.centerX - this.textWidth / 2 - 1;
        this.boxY = this.bottomY - 15 + this.lineOffset - lineCount * 12 - 15;
        // Items with a sprite reserve extra room for the sprite and the progress bar.
        int spriteWidth;
        if (this.current.sprite != null) {
            spriteWidth = 30;
        }
        else {
            spriteWidth = 0;
        }
        this.boxWidth = this.textWidth + 2 + spriteWidth;
        int spriteHeight;
        if (this.current.sprite != null) {
            spriteHeight = 5;
        }
        else {
            spriteHeight = 0;
        }
        this.boxHeight = (lineCount + 1) * 12 + 1 + spriteHeight;
    }

    /**
     * The translate by x and y is undone on every exit path that follows it; the loop's break also
     * falls through to the final translate.
     */
    public final void draw(final ScaledGraphics canvas, final int x, final int y, final int direction) {
        if (this.items.size() == 0) {
            return;
        }
        canvas.translate(x, y);
        // Mode 1 entries are queued with a huge duration but are never painted.
        if (this.lines == null || this.lines.length == 0 || this.mode == 1) {
            canvas.translate(-x, -y);
            return;
        }
        final int inset;
        if (ScaledGraphics.scale == 1) {
            inset = 0;
        }
        else {
            inset = 10;
        }
        if (this.current.sprite == null) {
            TextBubble.drawFrame(canvas, this.boxX, this.boxY, this.boxWidth, this.boxHeight, 0xFFFFFF, false);
        }
        else {
            ImageUtil.drawRepeated(canvas, this.boxX - 23, this.boxY - inset / 2, this.boxWidth + 15);
        }
        if (this.current.sprite == null) {
            // The small indicator is flipped and shifted according to direction: 15 pixels left of
            // centerX - 3 when direction is 1, otherwise 20 to the right.
            canvas.drawRegion(MessageQueue.indicatorImage, 0, 0, 9, 8, (direction == 1) ? 0 : 2, this.centerX - 3 + ((direction == 1) ? -15 : 20), this.bottomY - 20 + this.lineOffset + 2, 17);
        }
        // style is declared outside the loop, so a style chosen on one line stays in force for the
        // following lines until another styled line changes it.
        for (int i = 0, style = -1; i < this.lines.length; ++i) {
            BitmapFont font = BitmapFont.dialogFont;
            String line = this.lines[i];
            // the hidden marker of a styled line is blank: every line would start with it
            if (MessageQueue.strings[1].length() > 0 && this.lines[i].startsWith(MessageQueue.strings[1])) {
                // The part at index 1 holds the style number; the text is the last part when there
                // are three or four parts.
                final String[] parts = Util.split(this.lines[i], MessageQueue.strings[2], 0);
                if (parts.length == 3) {
                    line = parts[2];
                }
                if (parts.length == 4) {
                    line = parts[3];
                    Integer.parseInt(parts[2]);
                }
                style = Integer.parseInt(parts[1]);
            }
            switch (style) {
                case -1:
                    font = BitmapFont.dialogFont;
                    break;
                case 0:
                    font = BitmapFont.smallFont;
                    break;
                case 1:
                    font = BitmapFont.errorFont;
                    break;
                case 2:
                    font = BitmapFont.warningFont;
                    break;
                case 3:
                    font = BitmapFont.footerFont;
                    break;
                case 4:
                    font = BitmapFont.monoFont;
                    break;
                case 5:
                    font = BitmapFont.symbolFont;
                    break;
                default:
                    break;
                case 7:
                    font = BitmapFont.defaultFont;
                    break;
            }
            if (this.current.sprite == null) {
                // For n lines, line i sits at bottomY - 17 + 12 * (i - n), so the last line ends
                // just above the anchor.
                font.drawText(canvas, line, this.centerX, this.bottomY - 15 + this.lineOffset + i * 12 - this.lines.length * 12 - 9, 2);
            }
            else {
                final int left = this.boxX - 23;
                final int top = this.boxY - inset / 2;
                int barWidth;
                if (ImageUtil.variant == 1) {
                    barWidth = this.boxWidth + 28;
                }
                else {
                    barWidth = this.boxWidth + 25;
                }
                final int extra;
                if (MainCanvas.hasPointer) {
                    extra = 0;
                }
                else {
                    // Without a pointer the bar is pushed 14 pixels lower, leaving room for the
                    // key hint drawn at the bottom edge of the box.
                    extra = 14;
                }
                final int barOffset = this.boxHeight + extra + inset;
                canvas.setColor(0x442211);
                canvas.fillRect(left, top + barOffset, barWidth, 2);
                // Progress bar: remaining share of the item's time.
                if ((barWidth = this.current.secondsLeft * barWidth / this.current.totalSeconds) < 0) {
                    barWidth = 0;
                }
                canvas.setColor(0x00AAEE);
                canvas.fillRect(left, top + barOffset, barWidth, 2);
                if (this.current.secondsLeft == 0) {
                    // Once the countdown ends, only the empty track is left and nothing else for
                    // sprite entries is painted.
                    break;
                }
                this.current.sprite.draw(canvas, this.boxX + 5, this.boxY + this.boxHeight / 2, 0);
                if (ScaledGraphics.scale == 1) {
                    BitmapFont nameFont;
                    if (this.current.highlighted) {
                        nameFont = BitmapFont.accentFont;
                    }
                    else {
                        nameFont = BitmapFont.captionBoldFont;
                    }
                    nameFont.drawText(canvas, this.current.sprite.name, this.boxX + 12, this.boxY + 3, 0);
                }
                else {
                    BitmapFont nameFont;
                    if (this.current.highlighted) {
                        nameFont = BitmapFont.accentFont;
                    }
                    else {
                        nameFont = BitmapFont.captionBoldFont;
                    }
                    nameFont.drawText(canvas, this.current.sprite.name, this.boxX + 12, this.boxY - 3, 0);
                }
                if (!MainCanvas.hasPointer) {
                    if (!InputField.enabled) {
                        BitmapFont.hintFont.drawText(canvas, strings[3], this.boxX + this.boxWidth / 2 + 10, this.boxY + this.boxHeight, 2);
                    }
                    else {
                        BitmapFont.hintFont.drawText(canvas, strings[4], this.boxX + this.boxWidth / 2 + 10, this.boxY + this.boxHeight, 2);
                    }
                }
                if (ScaledGraphics.scale == 1) {
                    // At scale 1 the text scrolls in a single line; otherwise it is wrapped at 120
                    // pixels and stacked 12 pixels apart.
                    Marquee.drawScrolling(canvas, line, this.boxX + 14, this.boxY + this.boxHeight / 2 + 2, this.boxWidth - 16, this.boxHeight, BitmapFont.messageFont);
                }
                else {
                    final String[] wrapText = BitmapFont.messageFont.wrapText(line, 120);
                    for (int j = 0; j < wrapText.length; ++j) {
                        BitmapFont.messageFont.drawText(canvas, wrapText[j], this.boxX + 12, this.boxY + 12 + j * 12 - 3, 0);
                    }
                }
            }
        }
        canvas.translate(-x, -y);
    }

    /**
     * Duration rules: mode 0 uses one frame per character, any result below 70 is raised to 70,
     * mode 1 becomes 10,000,000 frames, and mode 3 uses 300 frames plus a countdown clamped to
     * 15..100. For example, a 120-character mode 0 message lasts 120 frames and an 8-character
     * mode 3 message gets a 15-second countdown.
     */
    public final void append(final String text, final int mode, final AnimatedSprite sprite, final boolean highlighted) {
        this.mode = mode;
        // Dropping the oldest entry before adding keeps the queue at no more than 11 entries.
        if (this.items.size() > 10) {
            this.items.removeElementAt(0);
        }
        if (this.items.size() > 0) {
            text.equals(((QueuedMessage)this.items.lastElement()).text);
        }
        final QueuedMessage entry = new QueuedMessage(text);
        if (this.mode == 0) {
            entry.durationFrames = text.length();
        }
        if (entry.durationFrames < 70) {
            entry.durationFrames = 70;
        }
        if (this.mode == 1) {
            entry.durationFrames = 10000000;
        }
        if (this.mode == 3) {
            entry.durationFrames = 300;
            entry.start = ImageUtil.nowMillis();
            entry.secondsLeft = text.length();
            if (entry.secondsLeft < 15) {
                entry.secondsLeft = 15;
            }
            if (entry.secondsLeft > 100) {
                entry.secondsLeft = 100;
            }
            entry.totalSeconds = entry.secondsLeft;
        }
        // A sprite entry always becomes the screen's pending request, but it is only queued when
        // WorldScreen.ready is true.
        if (sprite != null) {
            entry.sprite = sprite;
            entry.highlighted = highlighted;
            WorldScreen.getInstance().pendingRequest = entry;
            if (MainCanvas.hasPointer && WorldScreen.ready) {
                WorldScreen.getInstance().leftCommand = new Callback(Labels.labelOf, this, 1000, entry);
            }
        }
        if (sprite != null && WorldScreen.ready || sprite == null) {
            this.items.addElement(entry);
        }
        // Only the first entry into an empty queue is made current here; later entries wait for
        // scrollNext.
        if (this.items.size() == 1) {
            this.current = (QueuedMessage)this.items.firstElement();
            this.layout();
        }
        // The command button is moved beside the box only when the view is wide enough: with
        // viewWidth 360 and boxWidth 132, 310 > 287 holds and x becomes 178.
        if (MainCanvas.hasPointer && sprite != null && WorldScreen.ready
                && MainCanvas.viewWidth - 50 > 155 + this.boxWidth) {
            WorldScreen.getInstance().leftCommand.x = MainCanvas.viewWidth - this.boxWidth - 50;
            WorldScreen.getInstance().leftCommand.height = 35;
        }
    }

    @Override
    public final void onMessage(final int id, final Object data) {
        // Id 1000 is the one given to the Callback in append, so handling it clears the request
        // and command that append set up.
        if (id == 1000) {
            WorldScreen.getInstance().pendingRequest = null;
            WorldScreen.getInstance().leftCommand = null;
        }
    }
}
