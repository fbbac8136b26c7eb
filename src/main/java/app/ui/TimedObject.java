package app.ui;

import javax.microedition.lcdui.Image;

public final class TimedObject extends Npc implements MessageSink {


    public boolean finished;
    public boolean flush;
    private static Image image2;
    public boolean restart;
    private int pauseTicks2;
    public int index4;
    private boolean pausing;
    public int fontIndex;
    public int length;
    private TextBubble renderer;
    private static String[] strings;
    public int[] xPositions;
    public int[] yPositions;
    // index at which flushing stops
    public int limit;
    public int countdown;
    public long lastTime;
    public long now;
    public String text2;
    public static boolean visible3;

    static {
        initStrings();
        image2 = ImageUtil.loadImageFallback(strings["   "
                .length()]);
        visible3 = " ".length() != 0;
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
        strings = new String[0x21 ^ 0x25];
        strings["".length()] = xorDecode("", "");
        strings[" ".length()] = xorDecode("", "");
        strings["  ".length()] = xorDecode("", "");
        strings["   ".length()] = xorDecode("",
                "");
    }

    public TimedObject(int x, int y, int width, int height, int type,
                         int value) {
        super(x, y, width, height, type, value);
        this.renderer = new TextBubble(strings[""
                .length()], "".length(), "".length());
        this.pauseTicks2 = "".length();
        this.renderer.callback = new Callback(null, this,
                " ".length(), null);
        TextBubble.addLayout(this.renderer);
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
        this.renderer.selected = visible3;
        this.now = System.currentTimeMillis();
        if (this.now - this.lastTime >= 1000L) {
            --this.countdown;
            this.lastTime = this.now;
            if (this.countdown < 0) {
                this.countdown = "".length();
            }
        }

        if (!this.finished) {
            if (this.index4 < this.length && this.countdown == 0) {
                this.pausing = " ".length() != 0;
            }
        } else if (this.countdown == 0) {
            this.finished = "".length() != 0;
            this.pausing = " ".length() != 0;
        }

        if (this.pausing) {
            ++this.pauseTicks2;
            if (this.pauseTicks2 == (0xbe ^ 0xaa)) {
                this.pauseTicks2 = "".length();
                this.pausing = "".length() != 0;
                PacketSender.getInstance()
                        .sendTimeUp((byte) "  ".length());
            }
        }

        if (this.restart) {
            this.restart = "".length() != 0;
            if (this.countdown >= 0 && this.index4 < this.length
                    || this.countdown >= 0 && this.finished || this.flush) {
                this.renderer.setLines(new String[] {
                        !this.finished ? this.index4
                                + strings["  ".length()]
                                + this.length : Labels.finishedLabel,
                        ResourceRecord.formatCountdown(this.countdown)},
                        this.x,
                        this.y - (0x2e ^ 0x3a)
                                - Painter.entries[this.fontIndex][0xbf
                                ^ 0xbb]);
            } else if (this.index4 == this.length && !this.finished) {
                this.renderer.setLines(new String[] {
                        Labels.fullLabel,
                        this.index4
                                + strings[" ".length()]
                                + this.length},
                        this.x,
                        this.y - (0xb ^ 0x1f)
                                - Painter.entries[this.fontIndex][0x5f
                                ^ 0x5b]);
            }
        }

        if (this.countdown >= 0 && this.index4 < this.length
                || this.countdown >= 0 && this.finished) {
            this.renderer.lines[this.renderer.lines.length
                    - " ".length()] = ResourceRecord.formatCountdown(this.countdown);
        }

        if (this.flush) {
            this.renderer.selected = "".length() != 0;
            Effect.addEffect(0xfa ^ 0x98,
                    this.x
                            + this.xPositions[this.index4 - " ".length()]
                            - Painter.entries[this.fontIndex]["   "
                            .length()] / "  ".length(),
                    this.y
                            + this.yPositions[this.index4 - " ".length()]
                            - Painter.entries[this.fontIndex][0x49 ^ 0x4d],
                    " ".length());
            --this.index4;
            if (MainCanvas.frameCounter % "  ".length() == 0) {
                Sound.play();
            }

            if (this.index4 == this.limit) {
                this.renderer.selected = " ".length() != 0;
                this.restart = " ".length() != 0;
                this.flush = "".length() != 0;
            }
        }

        super.update();
    }

    @Override
    public final void paint(ScaledGraphics canvas) {
        if (this.fontIndex != 0) {
            Painter.drawSafe(canvas, this.fontIndex,
                    this.x, this.y, "".length(),
                    Anchors.anchorBottom);
            if (AnimatedSprite.getInstance().buffer != null
                    && AnimatedSprite.getInstance().buffer
                    .equals(this)) {
                canvas.drawRegion(WorldScreen.selectionImage,
                        "".length(), "".length(), 0xc9 ^ 0xc0, 0x2c ^ 0x2a, "".length(),
                        this.x,
                        this.y
                                - Painter.entries[this.fontIndex][0xad
                                ^ 0xa9] - " ".length(), 0x38 ^ 0x19);
                if (this.text2 != null) {
                    BitmapFont.footerFont.drawText(canvas,
                            this.text2, this.x,
                            this.y
                                    - Painter.entries[this.fontIndex][0xB7
                                    ^ 0xB3] - (0x41 ^ 0x55), "  ".length(),
                            BitmapFont.captionBoldFont);
                }
            } else if (this.text2 != null) {
                BitmapFont.footerFont.drawText(canvas,
                        this.text2, this.x,
                        this.y
                                - Painter.entries[this.fontIndex][0x18
                                ^ 0x1c] - (0xa0 ^ 0xb1), "  ".length(),
                        BitmapFont.captionBoldFont);
            }

            try {
                int i = "".length();
                while (i < this.index4) {
                    canvas.drawImage(image2,
                            this.x + this.xPositions[i]
                                    - Painter.entries[this.fontIndex]["   "
                                    .length()] / "  ".length(),
                            this.y + this.yPositions[i]
                                    - Painter.entries[this.fontIndex][0xd
                                    ^ 9], "".length());
                    ++i;
                }
            } catch (Exception ignored) {
            }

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
