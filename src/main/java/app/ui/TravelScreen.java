/*
 * Animates a travel transition. Each update() moves a traveller sprite across the screen, scrolls
 * two layers of horizontal streaks at different speeds, and sends a transition-middle packet once
 * the traveller passes just beyond the centre. paint() draws the back streaks, then the mode's
 * sprite, then the front streaks over a background coloured by mode. show() resets per-trip state
 * and may offer a centre command; its confirm dialog, handled in onMessage, can switch to faster
 * hurrying movement.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class TravelScreen extends BaseView implements MessageSink{
    private int streakCount = 0x4b ^ 0x5f;
    private int[] backStreakX;
    private int[] backStreakY;
    private int[] frontStreakX;
    private int[] frontStreakY;

    private int offset;
    private int travellerX;
    private boolean middleSent;
    private boolean hurrying;
    private int speed = 0x94 ^ 0x91;

    private static TravelScreen instance;
    private static String[] strings;

    public long lastFrameTime;
    public byte mode;
    public long now;
    private static Image backdrop;
    public short elapsed;
    public short duration;
    private static Image overlayImage;

    static {
        // initStrings must run first, because both image loads read the array it fills.
        initStrings();
        backdrop = ImageUtil.loadImageFallback(strings[0]);
        overlayImage = ImageUtil.loadImageFallback(strings[1]);
    }

    @Override
    public final void update() {
        if (mode == 0) {
            // Position is elapsed time as a share of half the view width, e.g. width 240, elapsed
            // 5, duration 10 gives 120*5/10 = 60; duration must be nonzero here because this is
            // integer division.
            if (!hurrying) travellerX = MainCanvas.viewWidth / 2 * elapsed / duration;
        } else {
            travellerX += 2;
        }
        FrameHeader.currY = false;
        // eases the offset towards the horizontal centre
        offset = (((MainCanvas.viewWidth / 2 + offset) / 2 +
        offset) / 2 +
        offset) / 2;
        // The easing above adds about one eighth of the remaining gap, e.g. from 0 towards centre
        // 120 the steps go 60, 30, 15; mode 1 pins offset to 0 instead.
        if (mode == 1) offset = 0;
        for (int i = 0; i < streakCount; ++i) {
            // Back streaks move at half speed for parallax, and wrap to viewWidth once fully off
            // the left edge.
            backStreakX[i] -= speed / 2;
            if (backStreakX[i] < -(0x9c ^ 0x88)) {
                backStreakX[i] = MainCanvas.viewWidth;
            }
        }
        for (int i = 0; i < streakCount; ++i) {
            frontStreakX[i] -= speed;
            if (frontStreakX[i] < -(0x99 ^ 0x8d)) {
                frontStreakX[i] = MainCanvas.viewWidth;
            }
        }
        // Speed rises every third frame, faster when hurrying, and drops back to a lower value
        // once it passes the cap for the current state, so streak motion cycles.
        if (MainCanvas.frameCounter % 3 == 0) speed += hurrying ? 2 : 1;
        if (speed > (hurrying ? 0xf0 ^ 0xa0 : 0x76 ^ 0x6f))
            speed = hurrying ? 0x66 ^ 0x36 : 0x88 ^ 0x91;
        now = System.currentTimeMillis();
        // elapsed counts whole wall-clock seconds, advancing only after at least 1000 ms since
        // lastFrameTime.
        if (now - lastFrameTime >= 1000) {
            elapsed = (short)(elapsed + 1);
            lastFrameTime = now;
        }
        if (hurrying) travellerX += 3;
        // middleSent limits the packet to once per show(), even though travellerX keeps growing
        // past the threshold.
        if (travellerX >= MainCanvas.viewWidth/2 + (0xdc ^ 0xc2) && !middleSent) {
            middleSent = true;
            PacketSender.getInstance().sendTransitionMiddle();
        }
        super.update();
    }

    @Override
    public final void onMessage(int id, Object data) {
        // Message 1 opens a confirm dialog whose select and cancel callbacks come back here as
        // messages 2 and 3.
        if (id == 1) MainCanvas.showConfirm(
Labels.commandOk, new Callback(
            Labels.commandSelect, this,  2, null),
new Callback(Labels.commandCancel, this,  3, null));
        // Hurrying starts only if buffs remain; clearing centerCommand stops the dialog from being
        // offered again.
        if (id == 2 && AnimatedSprite.getBuffs().size() > 0) {
            hurrying = true;
            MainCanvas.closeDialog(); centerCommand = null;
        }
        if (id == 3) MainCanvas.closeDialog();

    }

    @Override
    public final void show() {hurrying = false; middleSent = false;
    if ((AnimatedSprite.getBuffs()).size() > 0 && mode == 0) {
        centerCommand = new Callback(
            Labels.commandMenu, this, 1, null);
    } else centerCommand = null;
        travellerX = 0; super.show();
    }


    public static TravelScreen getInstance() {
        if (instance == null)
            instance = new TravelScreen();
        return instance;
    }



    private static String xorDecrypt(String input, String key) {
        StringBuilder output = new StringBuilder();
        int keyIndex = 0;
        // Key characters cycle, e.g. with a two-character key, input positions 0 to 4 use key
        // indices 0, 1, 0, 1, 0.
        for (char c : input.toCharArray()) {
            output.append((char)(c ^ key.toCharArray()[keyIndex % key.length()]));
            keyIndex++;
        }
        return output.toString();
    }

    private static void initStrings() {
        strings = new String[2];
        strings[0] = xorDecrypt(
        "",
        "");
        strings[1] = xorDecrypt(
        "",
        "");
    }

    @Override
    public final void destroy() {super.destroy();}

    @Override
    public final void paint(ScaledGraphics graphics) {
        graphics.setColor(mode == 0 ? 0 : 0x2EA4FF);
        graphics.fillRect(0, 0, MainCanvas.viewWidth, MainCanvas.viewHeight);
        // Back streaks are drawn before the sprite and front streaks after it, so the sprite sits
        // between the two layers.
        for (int i = 0; i < streakCount; ++i) {
            graphics.setColor(mode == 0 ?
            0xE1DEDE :
            0xA9FEFF);
            graphics.fillRect(backStreakX[i], backStreakY[i],
            0x1d ^ 0x17, 2);
        }
        if (mode == 0) graphics.drawRegion(backdrop, 0, 0,
            0xed ^ 0xa5, 0xc9 ^ 0x96, 0x6e ^ 0x69, offset + travellerX,
            MainCanvas.viewHeight / 2, 3);
        if (mode == 1) graphics.drawRegion(overlayImage, 0, 0,
                13 + 26 - -34 + 71, 0x4d ^ 2, 2, offset + travellerX, MainCanvas.viewHeight / 2, 3);
        for (int i = 0; i < streakCount; ++i) {
            graphics.setColor(mode == 0 ?
                0xE3E3E3 :
                0x72FDFF);
            graphics.fillRect(frontStreakX[i], frontStreakY[i],
            0xa ^ 0x18, 3);
        }
        super.paint(graphics);
    }

    public TravelScreen() {
        backStreakX = new int[streakCount];
        backStreakY = new int[streakCount];
        for (int i = 0; i < streakCount; i++) {
            backStreakX[i] = Util.randomInRange(0, MainCanvas.viewWidth);
            // Rows are spaced by viewHeight/streakCount using integer division; MainCanvas sizes
            // must already be set when the first instance is built.
            backStreakY[i] = i * (MainCanvas.viewHeight / streakCount);
        }
        frontStreakX = new int[streakCount];
        frontStreakY = new int[streakCount];
        for (int i = 0; i < streakCount; i++) {
            frontStreakX[i] = Util.randomInRange(0, MainCanvas.viewWidth);
            frontStreakY[i] = i * (MainCanvas.viewHeight / streakCount);
        }
    }
}
