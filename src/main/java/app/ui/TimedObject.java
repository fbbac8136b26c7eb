/*
 * An Npc that shows a fill counter and a countdown in a text bubble, draws one slot image per
 * filled position and reports events through PacketSender. update advances the countdown once per
 * wall-clock second. When time runs out it pauses, then sends a time-up packet. It rewrites the
 * bubble when refreshLabel is set, and while flush is true it empties one slot per frame with an
 * effect until filled reaches flushEnd. A tap on the bubble arrives as message 1 and sends a tap
 * packet. paint draws the sprite, selection marker, caption, filled slots and an optional
 * animation frame.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class TimedObject extends Npc implements MessageSink {


    public boolean finished;
    public boolean flush;
    private static Image slotImage;
    public boolean refreshLabel;
    /**
     * Counts frames while pausing; it resets to 0 when the pause ends.
     */
    private int pauseTicks;
    public int filled;
    private boolean pausing;
    /**
     * Row of Painter.entries for this object's sprite; 0 makes paint draw nothing at all.
     */
    public int spriteSlot;
    public int capacity;
    private TextBubble bubble;
    private static String[] strings;
    /**
     * Per-slot offsets from x and y; paint and flush index these up to filled - 1, so both arrays
     * need at least filled entries.
     */
    public int[] xPositions;
    public int[] yPositions;
    // index at which flushing stops
    public int flushEnd;
    /**
     * Seconds left, clamped so it never stays below 0 after a tick.
     */
    public int countdown;
    public long lastTime;
    public long now;
    public String caption;
    public static boolean showBubble;

    static {
        initStrings();
        slotImage = ImageUtil.loadImageFallback(strings["   "
                .length()]);
        // The bubble is shown by default; update copies this flag into it every frame.
        showBubble = " ".length() != 0;
    }

    private static String xorDecode(String text, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = "".length();
        char[] cs = text.toCharArray();
        int length = cs.length;
        int length1 = "".length();
        while (length1 < length) {
            char c = cs[length1];
            sb.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
            length1++;
            "".length();
            if (3 == 1) {
                throw null;
            }
        }
        return sb.toString();
    }

    private static void initStrings() {
        // 0x21 ^ 0x25 is 4, one element for each assignment below.
        strings = new String[0x21 ^ 0x25];
        strings["".length()] = xorDecode("", "");
        strings[" ".length()] = xorDecode("", "");
        strings["  ".length()] = xorDecode("", "");
        strings["   ".length()] = xorDecode("",
                "");
    }

    public TimedObject(int ind, int type, int x, int y, int templateId,
                         int id) {
        super(ind, type, x, y, templateId, id);
        // onMessage acts only on message 1, the value this callback is built with.
        this.bubble = new TextBubble(strings[""
                .length()], "".length(), "".length());
        this.pauseTicks = "".length();
        this.bubble.callback = new Callback(null, this,
                " ".length(), null);
        TextBubble.add(this.bubble);
    }

    @Override
    public final void onMessage(int message, Object data) {
        if (message == " ".length()) {
            PacketSender.getInstance()
                    .sendTimedObjectTap((byte) " ".length());
        }

    }

    @Override
    public final void update() {
        this.bubble.shown = showBubble;
        this.now = System.currentTimeMillis();
        // Only one second is taken per call however long the gap, because lastTime jumps to now; a
        // 3-second stall costs the countdown just 1.
        if (this.now - this.lastTime >= 1000L) {
            --this.countdown;
            this.lastTime = this.now;
            if (this.countdown < 0) {
                this.countdown = "".length();
            }
        }

        // While the countdown stays at 0 with slots unfilled, pausing is re-armed every frame, so
        // a time-up packet follows every 20 frames; a finished object instead clears finished and
        // pauses once.
        if (!this.finished) {
            if (this.filled < this.capacity && this.countdown == 0) {
                this.pausing = " ".length() != 0;
            }
        } else if (this.countdown == 0) {
            this.finished = "".length() != 0;
            this.pausing = " ".length() != 0;
        }

        if (this.pausing) {
            ++this.pauseTicks;
            // 0xbe ^ 0xaa is 20 frames of pause before the time-up packet is sent.
            if (this.pauseTicks == (0xbe ^ 0xaa)) {
                this.pauseTicks = "".length();
                this.pausing = "".length() != 0;
                PacketSender.getInstance()
                        .sendTimeUp((byte) "  ".length());
            }
        }

        if (this.refreshLabel) {
            this.refreshLabel = "".length() != 0;
            // This branch covers a running countdown, a finished state or a flush. Line one is
            // filled and capacity joined by strings[2], or the finished label. Line two is the
            // countdown. The bubble sits 20 pixels above the sprite height taken from entries[4].
            if (this.countdown >= 0 && this.filled < this.capacity
                    || this.countdown >= 0 && this.finished || this.flush) {
                this.bubble.setLines(new String[] {
                        !this.finished ? this.filled
                                + strings["  ".length()]
                                + this.capacity : Labels.finishedLabel,
                        ResourceRecord.formatCountdown(this.countdown)},
                        this.x,
                        this.y - (0x2e ^ 0x3a)
                                - Painter.entries[this.spriteSlot][0xbf
                                ^ 0xbb]);
            } else if (this.filled == this.capacity && !this.finished) {
                // A full, unfinished object shows the full label over the counter instead of the
                // countdown.
                this.bubble.setLines(new String[] {
                        Labels.fullLabel,
                        this.filled
                                + strings[" ".length()]
                                + this.capacity},
                        this.x,
                        this.y - (0xb ^ 0x1f)
                                - Painter.entries[this.spriteSlot][0x5f
                                ^ 0x5b]);
            }
        }

        // The last bubble line is rewritten every frame so the seconds tick without needing
        // refreshLabel.
        if (this.countdown >= 0 && this.filled < this.capacity
                || this.countdown >= 0 && this.finished) {
            this.bubble.lines[this.bubble.lines.length
                    - " ".length()] = ResourceRecord.formatCountdown(this.countdown);
        }

        // Each frame plays an effect at slot filled - 1 and then decrements filled. Filled must
        // start above flushEnd, or it passes flushEnd and the index goes negative. With filled 5
        // and flushEnd 2, slots 4, 3 and 2 empty over three frames, then the bubble reappears.
        if (this.flush) {
            this.bubble.shown = "".length() != 0;
            Effect.addEffect(0xfa ^ 0x98,
                    this.x
                            + this.xPositions[this.filled - " ".length()]
                            - Painter.entries[this.spriteSlot]["   "
                            .length()] / "  ".length(),
                    this.y
                            + this.yPositions[this.filled - " ".length()]
                            - Painter.entries[this.spriteSlot][0x49 ^ 0x4d],
                    " ".length());
            --this.filled;
            // The sound plays on even frames only, so half as often as slots empty.
            if (MainCanvas.frameCounter % "  ".length() == 0) {
                Sound.play();
            }

            if (this.filled == this.flushEnd) {
                this.bubble.shown = " ".length() != 0;
                this.refreshLabel = " ".length() != 0;
                this.flush = "".length() != 0;
            }
        }

        super.update();
    }

    @Override
    public final void paint(ScaledGraphics canvas) {
        if (this.spriteSlot != 0) {
            Painter.drawSafe(canvas, this.spriteSlot,
                    this.x, this.y, "".length(),
                    Anchors.anchorBottom);
            if (AnimatedSprite.getInstance().selectedNpc != null
                    && AnimatedSprite.getInstance().selectedNpc
                    .equals(this)) {
                // The selection marker is a 9 by 6 region drawn just above the sprite's top.
                canvas.drawRegion(WorldScreen.selectionImage,
                        "".length(), "".length(), 0xc9 ^ 0xc0, 0x2c ^ 0x2a, "".length(),
                        this.x,
                        this.y
                                - Painter.entries[this.spriteSlot][0xad
                                ^ 0xa9] - " ".length(), 0x38 ^ 0x19);
                // A selected object's caption is raised 20 pixels above the sprite top, an
                // unselected one 17.
                if (this.caption != null) {
                    BitmapFont.footerFont.drawText(canvas,
                            this.caption, this.x,
                            this.y
                                    - Painter.entries[this.spriteSlot][0xB7
                                    ^ 0xB3] - (0x41 ^ 0x55), "  ".length(),
                            BitmapFont.captionBoldFont);
                }
            } else if (this.caption != null) {
                BitmapFont.footerFont.drawText(canvas,
                        this.caption, this.x,
                        this.y
                                - Painter.entries[this.spriteSlot][0x18
                                ^ 0x1c] - (0xa0 ^ 0xb1), "  ".length(),
                        BitmapFont.captionBoldFont);
            }

            // Slots are centred on x by half the sprite width from entries[3]. Any exception, such
            // as position arrays shorter than filled, is swallowed and stops the remaining slots
            // from drawing.
            try {
                int i = "".length();
                while (i < this.filled) {
                    canvas.drawImage(slotImage,
                            this.x + this.xPositions[i]
                                    - Painter.entries[this.spriteSlot]["   "
                                    .length()] / "  ".length(),
                            this.y + this.yPositions[i]
                                    - Painter.entries[this.spriteSlot][0xd
                                    ^ 9], "".length());
                    ++i;
                }
            } catch (Exception ignored) {
            }

            // The animation draws only in state 0 and advances one frame every second paint,
            // wrapping to frame 0 after the last.
            if (this.frameIndex >= 0 && this.animation != null
                    && this.state == 0) {
                Painter.drawSafe(canvas,
                        this.animation.frames[this.frameIndex].offsetX,
                        this.x + this.animation.frames[this.frameIndex].frameDelay,
                        this.y - (0x42 ^ 0x4d)
                                + this.animation.frames[this.frameIndex].offsetY,
                        "".length(), "   ".length());
                if (MainCanvas.frameCounter % "  ".length()
                        == 0) {
                    ++this.frameIndex;
                    if (this.frameIndex
                            >= this.animation.frames.length) {
                        this.frameIndex = "".length();
                    }
                }
            }

        }
    }

}
