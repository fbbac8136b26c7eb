package app.ui;

public final class Caster extends AnimatedSprite {
    private static CompositeSprite primaryCodec;
    private static CompositeSprite secondaryCodec;

    private int[] rateTable;
    private int[] pitchTable;
    private int[] volumeTable;
    private int[] panTable;
    private int[][] tables;
    private byte phase;
    private int delayCounter = 0;
    private int sample;
    private int sampleIndex;
    private int targetCursor;
    private int targetRate;
    private int[] gainTable;
    private int pendingOffset;
    private boolean active;
    private AnimatedSprite channel;
    private int channelIndex;
    private AnimatedSprite[] channels;
    private Blast state;
    private static String[] strings;

    public Caster() {
        int[] pitchTmp = new int[] {
                0,0,
                1,1,
                2,2,
                3,3,
                4,4,
                5,5,
                5,5,
                5,5,
                5,5,
                5,5,
                5,5,
                5,5,
                5,5,
                5,5,
                5,5
        };
        pitchTable = pitchTmp;

        int[] rateTmp = new int[] {
                0,0,
                6,6,
                7,7,
                8,8,
                9,9,
                9,9,
                9,10,
                10
        };
        rateTable = rateTmp;

        int[] volumeTmp = new int[] {
                0,0,
                1,1,
                2,2,
                3,3,
                4,4,
                5,5,
                6,6,
                7,7,
                8,8,
                9,9,
                10,10,
                11,11,
                12,12
        };
        volumeTable = volumeTmp;

        int[] panTmp = new int[] {
                13,13,
                14,14,
                15,15,
                16,16
        };
        panTable = panTmp;

        int[][] tab = new int[4][];
        tab[0] = pitchTmp;
        tab[1] = rateTmp;
        tab[2] = volumeTmp;
        tab[3] = panTmp;
        tables = tab;

        phase = -1;

        primaryCodec = null;
        primaryCodec = new CompositeSprite();
        String primDir = strings[0]
                + ScaledGraphics.scale
                + strings[1]
                + (0x79 ^ 0x1F)
                + strings[2];
        try {
            primaryCodec.load(primDir);
            primaryCodec.image = ImageUtil.loadImageFromPath(strings[3]);
        } catch (Exception e) {}

        secondaryCodec = null;
        secondaryCodec = new CompositeSprite();
        String secDir = strings[4]
                + ScaledGraphics.scale
                + strings[5]
                + (0xd9 ^ 0xBE)
                + strings[6];
        try {
            secondaryCodec.load(secDir);
            secondaryCodec.image = ImageUtil.loadImageFromPath(strings[7]);
        } catch (Exception e) {}
    }

    public final void configure(byte newPhase, short targetX,
                                short targetY, AnimatedSprite[] targets,
                                int[] gains) {
        phase = newPhase;
        targetRate = targetX;
        targetCursor = targetY;
        sampleIndex = flags;
        flags =
                x < targetRate ? 1 : -1;
        channels = targets;
        gainTable = gains;
    }

    @Override
    public final void advance(int[] frames) {
        if (phase == 0) {
            if (delayCounter == (0xA6 ^ 0xAD)) {
                active = true;
                BlastList.add(new Blast(0x59 ^ 0x4A,
                        x, y + (0x17 ^ 3),
                        2, 1, -1));
            }
            if (delayCounter >= frames.length - 1) {
                phase = 2;
                return;
            }
        }
        if (phase == 1 && delayCounter == frames.length - 1) {
            phase = 3;
            y -= 0x1B ^ 0x14;
            return;
        }
        delayCounter++;
        if (delayCounter > frames.length - 1) {
            delayCounter = 0;
        }
        sample = frames[delayCounter];
    }

    @Override
    public final void paint(ScaledGraphics graphics) {
        if (phase == -1) {
            super.paint(graphics);
            return;
        }
        render(graphics);
        graphics.translate(0, MainCanvas.shakeOffset);
        advance(tables[phase]);
        if (phase == 0 || phase == 1) {
            primaryCodec.draw(graphics,
                    sample,
                    x,
                    y + cursorStep,
                    (flags == 1 ? 0 : 1),
                    2);
        } else {
            secondaryCodec.draw(graphics,
                    sample,
                    x,
                    y + cursorStep,
                    (flags == 1 ? 0 : 1),
                    2);
        }
        graphics.translate(0, -MainCanvas.shakeOffset);
    }

    @Override
    public final void update() {
        if (channel != null) {
            if (state.index >= (0x50 ^ 0x4E)) {
                state.x += (x - state.x) / (0x50 ^ 0x54);
                state.y += (y - state.y) / (0x21 ^ 0x25);
                channel.x = state.x;
                channel.y = state.y;
                channel.disabled = true;
            } else {
                state.mirror =
                        state.x > channel.x ? 1 : 0;
                state.x += (channel.x - state.x) / 3;
                state.y += (channel.y - state.y) / 3;
            }
        }
        if (phase == -1) {
            super.update();
            return;
        }
        if (phase == 0 && active && MainCanvas.frameCounter % 2 == 0) {
            pendingOffset += x < targetRate ? 0xA9 ^ 0xB7
                    : -(0x13 ^ 0x0D);
            Blast trail = new Blast(0x7C ^ 0x1B, x
                    + pendingOffset, y + (0x1E ^ 0x0A),
                    2, 1, -1);
            trail.mirror = x < targetRate ? 0 : 1;
            BlastList.add(trail);
            if (flags == 1 && x + pendingOffset >= targetRate
                    || flags == -1 && x + pendingOffset <= targetRate) {
                active = false;
                phase = -1;
                pendingOffset = 0;
                delayCounter = 0;
                flags = sampleIndex;
                for (int index = 0; index < channels.length; ++index) {
                    channels[index].takeHit(gainTable[index], 0L, false, false);
                }
            }
        }
        if (phase == 3) {
            targetRate = channels[channelIndex].x;
            targetCursor = channels[channelIndex].y;
            x += (targetRate - x) / 3;
            y += (targetCursor - y) / 3;
            if (MainCanvas.frameCounter % (0x4E ^ 0x4B) == 0) {
                BlastList.add(new Blast(0x75 ^ 0x66,
                        x, y, 2, 1, -1));
            }
            if (Util.abs(x - targetRate) <= (0x03 ^ 0x17)
                    && Util.abs(y - targetCursor) <= (0x99 ^ 0x8D)) {
                x = targetRate;
                y = targetCursor;
                channels[channelIndex].takeHit(gainTable[channelIndex], 0L, false, false);
                ++channelIndex;
                if (channelIndex == channels.length) {
                    phase = -1;
                    channelIndex = 0;
                }
            }
        }
    }

    public final void selectChannel(int targetId) {
        state = new Blast(0x24 ^ 0x4D,
                x, y + (0x5E ^ 0x4A),
                2, 1, -1);
        BlastList.add(state);
        if (targetId == AnimatedSprite.getInstance().id) {
            channel = AnimatedSprite.getInstance();
        } else {
            channel = World.findById(targetId);
        }
    }

    private static void initStrings() {
        strings = new String[0x2D ^ 0x25];
        strings[0] = xorString("", "");
        strings[1] = xorString("", "");
        strings[2] = xorString("", "");
        strings[3] = xorString("", "");
        strings[4] = xorString("", "");
        strings[5] = xorString("", "");
        strings[6] = xorString("", "");
        strings[7] = xorString("", "");
    }

    static {
        initStrings();
    }

    private static String xorString(String s1, String key) {
        StringBuilder sb = new StringBuilder();
        int keyIndex = 0;
        char[] keyChars = key.toCharArray();
        for (char c : s1.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return sb.toString();
    }
}
