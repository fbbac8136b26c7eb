package app.ui;

public final class TimedEffect {

    public short   kind;
    public int  pageIndex;
    public int   currY = 0;
    private static String[] strings;
    private int         duration;        // duration in second
    private int         height;
    private int         bottomPage    = 100;  // Remaining time in percent of the duration
    private boolean     enabled;        // Drawn as a progress bar instead of text
    private boolean     inverted;
    private boolean    pinned;
    private String   background;
    private    long       lastTime;
    private     long        now;

    public TimedEffect(short kind, int time) {
        this.kind = kind;
        pageIndex = time / 60;
        currY = time % 60;
        duration = time;
        height = time;
        now = System.currentTimeMillis();
        lastTime = now;

        enabled = (kind == 14);
    }

    private static String xorDecode(final String data, final String key) {
        StringBuilder decoded = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIndex = 0;

        for (char c : data.toCharArray()) {
            decoded.append((char)(c ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }
        return decoded.toString();
    }

    static {
        initStrings();
    }

    public TimedEffect() {
    }

    public static boolean containsTimerKind(int kind) {
        for (int i = 0; i < World.timers.size(); i++) {
            if (((TimedEffect) World.timers.elementAt(i)).kind == kind) {
                return true;
            }
        }
        return false;
    }

    public static TimedEffect findTimerByKind(int kind) {
        for (int i = 0; i < World.timers.size(); i++) {
            final TimedEffect m = (TimedEffect) World.timers.elementAt(i);
            if (m.kind == kind) {
                return m;
            }
        }
        return null;
    }

    public static boolean containsSpriteKind(int kind) {
        for (int i = 0; i < AnimatedSprite.sprites.size(); i++) {
            if (((TimedEffect) AnimatedSprite.sprites.elementAt(i)).kind == kind) {
                return true;
            }
        }
        return false;
    }

    public static TimedEffect findSpriteByKind(int kind) {
        for (int i = 0; i < AnimatedSprite.sprites.size(); i++) {
            final TimedEffect m = (TimedEffect) AnimatedSprite.sprites.elementAt(i);
            if (m.kind == kind) {
                return m;
            }
        }
        return null;
    }

    public final void set(int time, boolean effect) {
        pageIndex = time / 60;
        currY = time % 60;
        duration = time;
        height = time;

        pinned = false;

        now = System.currentTimeMillis();
        lastTime = now;
    }

    public final void tick() {
        now = System.currentTimeMillis();
        if (now - lastTime >= 1000) {
            lastTime = System.currentTimeMillis();
            currY--;
            height--;

            if (currY <= 0) {
                currY = 60;
                pageIndex--;
            }
            if (duration > 0) {
                bottomPage = height * 100 / duration;
            }
        }

        if (pageIndex < 0 && !pinned) {
            AnimatedSprite.sprites.removeElement(this);
        }
        if (pageIndex < 0 && pinned && !inverted) {
            World.timers.removeElement(this);
        }

    }

    public final void show(byte effectType, String text, int time) {
        inverted = (time == -1);
        pinned = true;
        pageIndex = time / 60;
        currY = time % 60;
        kind = effectType;
        duration = time;
        height = time;
        background = text;

        now = System.currentTimeMillis();
        lastTime = now;

        enabled = (kind == 14);
    }

    public final void paint(ScaledGraphics g, int x, int y) {
        if (enabled) {
            if ((AnimatedSprite.currentAnimation() == null)) {
                return;
            }
            x = (MainCanvas.viewWidth / 2) - 40;
            y = MainCanvas.viewHeight - 80;
            g.setColor(0x00808080);
            g.fillRect(x, y, 80, 2);
            g.setColor(0x00FFFFFF);
            if (bottomPage > 0) {
                g.fillRect(x, y, bottomPage * 80 / 100, 2);
            }
        } else {
            String text = pageIndex + strings[0];
            if (pageIndex <= 0) {
                text = currY + strings[1];
            }
            if (pageIndex < 0) {
                text = strings[2];
            }

            if (inverted) {
                text = strings[3];
            }
            BitmapFont.defaultFont.drawAligned(g
                    , background + strings[4] + text,
                    x, y, 0, BitmapFont.smallFont);
        }
    }

    private static void initStrings() {
        strings = new String[5];
        strings[0] = xorDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = xorDecode("", "");
        strings[3] = xorDecode("", "");
        strings[4] = xorDecode("", "");
    }
}
