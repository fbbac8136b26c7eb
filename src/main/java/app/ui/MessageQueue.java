package app.ui;

import javax.microedition.lcdui.Image;

/**
 * Queue of on-screen messages, shown one at a time in a box.
 */
public final class MessageQueue implements MessageSink {

    public String[] lines;
    public int boxWidth;
    public int scrollTick;
    public int boxX;
    public int boxHeight;
    public int boxY;
    private int alignment;
    private int viewHeight;
    private int boundsWidth;
    private int lineOffset;
    public int lineSpacing = 100;
    public ItemList items = new ItemList(strings[0]);
    public QueuedMessage current;
    public int itemHeight;
    private boolean truncated = false;
    private static Image indicatorImage;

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

    public final void scrollNext() {
        if (this.items.size() != 0 && this.current.delay == 0) {
            ++this.scrollTick;
            if (this.scrollTick >= this.current.type) {
                // Advance to the next queued item.
                this.scrollTick = 0;
                this.items.removeElementAt(0);
                if (this.items.size() == 0) {
                    return;
                }
                this.current = (QueuedMessage)this.items.firstElement();
                this.layout();
            }
        }
    }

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

    public final void layout() {
        this.lineSpacing = 100;
        if (MainCanvas.viewWidth == 128) {
            this.lineSpacing = 128;
        }
        int lineCount;
        if (this.current.target != null) {
            this.lines = new String[] { this.current.label };
            if (ScaledGraphics.scale == 1) {
                lineCount = this.lines.length;
            }
            else {
                lineCount = BitmapFont.messageFont.wrapText(this.current.label, 120).length;
            }
        }
        else {
            this.lines = BitmapFont.dialogFont.wrapText(this.current.label, this.lineSpacing - 10);
            lineCount = this.lines.length;
        }
        this.lineOffset = 7;
        this.boxX = this.viewHeight - this.lineSpacing / 2 - 1;
        this.boxY = this.boundsWidth - 15 + this.lineOffset - lineCount * 12 - 15;
        // Items with a sprite reserve extra room for the sprite and the progress bar.
        int spriteWidth;
        if (this.current.target != null) {
            spriteWidth = 30;
        }
        else {
            spriteWidth = 0;
        }
        this.boxWidth = this.lineSpacing + 2 + spriteWidth;
        int spriteHeight;
        if (this.current.target != null) {
            spriteHeight = 5;
        }
        else {
            spriteHeight = 0;
        }
        this.boxHeight = (lineCount + 1) * 12 + 1 + spriteHeight;
    }

    public final void draw(final ScaledGraphics canvas, final int areaX, final int areaY, final int areaW) {
        if (this.items.size() == 0) {
            return;
        }
        canvas.translate(areaX, areaY);
        if (this.lines == null || this.lines.length == 0 || this.alignment == 1) {
            canvas.translate(-areaX, -areaY);
            return;
        }
        final int inset;
        if (ScaledGraphics.scale == 1) {
            inset = 0;
        }
        else {
            inset = 10;
        }
        if (this.current.target == null) {
            TextBubble.drawFrame(canvas, this.boxX, this.boxY, this.boxWidth, this.boxHeight, 0xFFFFFF, false);
        }
        else {
            ImageUtil.drawRepeated(canvas, this.boxX - 23, this.boxY - inset / 2, this.boxWidth + 15);
        }
        if (this.current.target == null) {
            canvas.drawRegion(MessageQueue.indicatorImage, 0, 0, 9, 8, (areaW == 1) ? 0 : 2, this.viewHeight - 3 + ((areaW == 1) ? -15 : 20), this.boundsWidth - 20 + this.lineOffset + 2, 17);
        }
        for (int i = 0, state = -1; i < this.lines.length; ++i) {
            BitmapFont font = BitmapFont.dialogFont;
            String line = this.lines[i];
            // the hidden marker of a styled line is blank: every line would start with it
            if (MessageQueue.strings[1].length() > 0 && this.lines[i].startsWith(MessageQueue.strings[1])) {
                final String[] parts = Util.split(this.lines[i], MessageQueue.strings[2], 0);
                if (parts.length == 3) {
                    line = parts[2];
                }
                if (parts.length == 4) {
                    line = parts[3];
                    Integer.parseInt(parts[2]);
                }
                state = Integer.parseInt(parts[1]);
            }
            switch (state) {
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
            if (this.current.target == null) {
                font.drawText(canvas, line, this.viewHeight, this.boundsWidth - 15 + this.lineOffset + i * 12 - this.lines.length * 12 - 9, 2);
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
                    extra = 14;
                }
                final int barOffset = this.boxHeight + extra + inset;
                canvas.setColor(0x442211);
                canvas.fillRect(left, top + barOffset, barWidth, 2);
                // Progress bar: remaining share of the item's time.
                if ((barWidth = this.current.delay * barWidth / this.current.priority) < 0) {
                    barWidth = 0;
                }
                canvas.setColor(0x00AAEE);
                canvas.fillRect(left, top + barOffset, barWidth, 2);
                if (this.current.delay == 0) {
                    break;
                }
                this.current.target.draw(canvas, this.boxX + 5, this.boxY + this.boxHeight / 2, 0);
                if (ScaledGraphics.scale == 1) {
                    BitmapFont nameFont;
                    if (this.current.active) {
                        nameFont = BitmapFont.accentFont;
                    }
                    else {
                        nameFont = BitmapFont.captionBoldFont;
                    }
                    nameFont.drawText(canvas, this.current.target.name, this.boxX + 12, this.boxY + 3, 0);
                }
                else {
                    BitmapFont nameFont;
                    if (this.current.active) {
                        nameFont = BitmapFont.accentFont;
                    }
                    else {
                        nameFont = BitmapFont.captionBoldFont;
                    }
                    nameFont.drawText(canvas, this.current.target.name, this.boxX + 12, this.boxY - 3, 0);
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
        canvas.translate(-areaX, -areaY);
    }

    public final void append(final String text, final int align, final AnimatedSprite sprite, final boolean fill) {
        this.alignment = align;
        if (this.items.size() > 10) {
            this.items.removeElementAt(0);
        }
        if (this.items.size() > 0) {
            text.equals(((QueuedMessage)this.items.lastElement()).label);
        }
        final QueuedMessage entry = new QueuedMessage(text);
        if (this.alignment == 0) {
            entry.type = text.length();
        }
        if (entry.type < 70) {
            entry.type = 70;
        }
        if (this.alignment == 1) {
            entry.type = 10000000;
        }
        if (this.alignment == 3) {
            entry.type = 300;
            entry.start = ImageUtil.nowMillis();
            entry.delay = text.length();
            if (entry.delay < 15) {
                entry.delay = 15;
            }
            if (entry.delay > 100) {
                entry.delay = 100;
            }
            entry.priority = entry.delay;
        }
        if (sprite != null) {
            entry.target = sprite;
            entry.active = fill;
            WorldScreen.getInstance().pendingRequest = entry;
            if (MainCanvas.hasPointer && WorldScreen.ready) {
                WorldScreen.getInstance().leftCommand = new Callback(Labels.labelOf, this, 1000, entry);
            }
        }
        if (sprite != null && WorldScreen.ready || sprite == null) {
            this.items.addElement(entry);
        }
        if (this.items.size() == 1) {
            this.current = (QueuedMessage)this.items.firstElement();
            this.layout();
        }
        if (MainCanvas.hasPointer && sprite != null && WorldScreen.ready
                && MainCanvas.viewWidth - 50 > 155 + this.boxWidth) {
            WorldScreen.getInstance().leftCommand.x = MainCanvas.viewWidth - this.boxWidth - 50;
            WorldScreen.getInstance().leftCommand.height = 35;
        }
    }

    @Override
    public final void onMessage(final int ordinal, final Object extra) {
        if (ordinal == 1000) {
            WorldScreen.getInstance().pendingRequest = null;
            WorldScreen.getInstance().leftCommand = null;
        }
    }
}
