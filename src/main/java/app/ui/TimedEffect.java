/*
 * Tracks one countdown effect that lives either in the sprite buff list or in the world timer
 * list. Unnamed effects are started by the constructor or set and belong in the buff list, while
 * named effects are set up by show and belong in the timer list. tick must be called regularly: it
 * counts down once per elapsed second and removes the effect from its list once minutes turns
 * negative. paint draws either a centred progress bar or a text label built from the shared
 * strings table.
 */
package app.ui;

public final class TimedEffect {

    public short   kind;
    public int  minutes;
    public int   seconds = 0;
    /**
     * Filled once by the static initializer, before any instance can be painted.
     */
    private static String[] strings;
    private int         duration;        // duration in second
    private int         secondsLeft;
    private int         percentLeft    = 100;  // Remaining time in percent of the duration
    private boolean     showsBar;        // Drawn as a progress bar instead of text
    private boolean     endless;
    private boolean    named;
    private String   name;
    /**
     * Wall-clock millisecond time of the last one-second step; tick compares against it.
     */
    private    long       lastTime;
    private     long        now;

    /**
     * Starting time in seconds is split into minutes and seconds, so 90 gives minutes 1 and
     * seconds 30.
     */
    public TimedEffect(short kind, int time) {
        this.kind = kind;
        minutes = time / 60;
        seconds = time % 60;
        duration = time;
        secondsLeft = time;
        now = System.currentTimeMillis();
        lastTime = now;

        showsBar = (kind == 14);
    }

    /**
     * Each character is XORed with the key character at the same index modulo the key length,
     * repeating the key as needed.
     */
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

    /**
     * Linear scan of World.timers comparing kind; the first match wins.
     */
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

    /**
     * Same scan as the timer lookup, but over AnimatedSprite.buffs.
     */
    public static boolean containsBuffKind(int kind) {
        for (int i = 0; i < AnimatedSprite.buffs.size(); i++) {
            if (((TimedEffect) AnimatedSprite.buffs.elementAt(i)).kind == kind) {
                return true;
            }
        }
        return false;
    }

    public static TimedEffect findBuffByKind(int kind) {
        for (int i = 0; i < AnimatedSprite.buffs.size(); i++) {
            final TimedEffect m = (TimedEffect) AnimatedSprite.buffs.elementAt(i);
            if (m.kind == kind) {
                return m;
            }
        }
        return null;
    }

    /**
     * Restarts the countdown and clears named, so tick will remove this effect from the buff list
     * rather than the timer list.
     */
    public final void set(int time, boolean effect) {
        minutes = time / 60;
        seconds = time % 60;
        duration = time;
        secondsLeft = time;

        named = false;

        now = System.currentTimeMillis();
        lastTime = now;
    }

    public final void tick() {
        now = System.currentTimeMillis();
        // At most one second is consumed per call, however long the gap since the last call.
        if (now - lastTime >= 1000) {
            lastTime = System.currentTimeMillis();
            seconds--;
            secondsLeft--;

            if (seconds <= 0) {
                seconds = 60;
                minutes--;
            }
            // Guards the division; with duration 90 and secondsLeft 45 this gives 50.
            if (duration > 0) {
                percentLeft = secondsLeft * 100 / duration;
            }
        }

        // Unnamed effects leave the buff list, named ones leave the timer list unless endless.
        if (minutes < 0 && !named) {
            AnimatedSprite.buffs.removeElement(this);
        }
        if (minutes < 0 && named && !endless) {
            World.timers.removeElement(this);
        }

    }

    /**
     * A time of -1 marks the effect endless, so tick keeps it in World.timers and paint uses
     * strings[3] as its label.
     */
    public final void show(byte effectType, String label, int time) {
        endless = (time == -1);
        named = true;
        minutes = time / 60;
        seconds = time % 60;
        kind = effectType;
        duration = time;
        secondsLeft = time;
        name = label;

        now = System.currentTimeMillis();
        lastTime = now;

        showsBar = (kind == 14);
    }

    /**
     * Kind 14 ignores the given position and draws an 80-pixel bar centred near the bottom of the
     * view.
     */
    public final void paint(ScaledGraphics g, int x, int y) {
        if (showsBar) {
            if ((AnimatedSprite.currentAnimation() == null)) {
                return;
            }
            x = (MainCanvas.viewWidth / 2) - 40;
            y = MainCanvas.viewHeight - 80;
            g.setColor(0x00808080);
            g.fillRect(x, y, 80, 2);
            g.setColor(0x00FFFFFF);
            if (percentLeft > 0) {
                // At percentLeft 50 the white fill is 50*80/100 = 40 pixels wide over the grey
                // track.
                g.fillRect(x, y, percentLeft * 80 / 100, 2);
            }
        } else {
            // Later checks override earlier ones: the minute form, then the seconds form once
            // minutes is zero or less, then strings[2] once minutes is negative, then strings[3]
            // when the effect is endless.
            String label = minutes + strings[0];
            if (minutes <= 0) {
                label = seconds + strings[1];
            }
            if (minutes < 0) {
                label = strings[2];
            }

            if (endless) {
                label = strings[3];
            }
            BitmapFont.defaultFont.drawAligned(g
                    , name + strings[4] + label,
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
