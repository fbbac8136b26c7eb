/*
 * Runs the splash and loading view: for its first 100 frames it paints the logo on a light
 * background, after that a black screen with busy dots, and whenever progress is set a dark screen
 * with an animated logo, dots and a percentage. Each update advances the shared static frame
 * counter and calls advanceState, which picks a row index from stored bytes and loads that row's
 * label, offset, strings, state name and records. At frame 100 a one-time block reads the stored
 * hint and music flags, starts audio and either shows the start view or polls messages. From frame
 * 150 on, update hands off to the start view or the level screen. The static initializer must fill
 * the strings table before the logo is loaded, because the logo path comes from it.
 */
package app.ui;

import app.game.GameMidlet;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseView {

    /**
     * Set by the constructor, so it refers to the most recently built splash view.
     */
    public static SplashScreen instance;
    /**
     * Per-instance guard that keeps the frame-100 setup in update from running more than once.
     */
    private boolean started = false;
    private static String[] strings;
    public static Image logo;
    /**
     * Static frame counter shared by paint and update; resetFrameCount sets it back to 0 and
     * restarts the splash timeline.
     */
    private static int frameCount;
    /**
     * A value of -1 hides the progress screen; any other value makes paint show progress * 100 /
     * progressTotal as a percentage, for example 3 of 8 gives 37 with integer division.
     */
    private static int progress = -1;
    private static int progressTotal = -1;

    static {
        initStrings();
        logo = ImageUtil.loadImageOrNull(strings[20]);
    }

    public static void loadLogo() {
        logo = ImageUtil.loadImageOrNull(strings[19]);
    }

    @Override
    public final void paint(ScaledGraphics g) {
        if (logo != null) {
            if (frameCount < 100) {
                g.setColor(0xEEEEE4);
                g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
                drawLogo(g, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, 3);
            }
        }

        if (progress != -1) {
            g.setColor(0);
            g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            drawLogo(g, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 - 24, Anchors.frameCount);
            MainCanvas.drawBusyDots(MainCanvas.centerX, MainCanvas.screenHeight / 2 + 24, g);
            // progress shown as a percentage
            BitmapFont.defaultFont.drawText(g, Labels.offsetX + progress * 100 / progressTotal + strings[18], MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, 2);
        } else {
            // Without progress, the logo phase ends at frame 100 and a black busy screen replaces
            // it.
            if (frameCount >= 100) {
                g.setColor(0);
                g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
                MainCanvas.drawBusyDots(MainCanvas.centerX, MainCanvas.centerY, g);
            }
        }
    }

    private static void initStrings() {
        strings = new String[21];
        strings[0] = xorString("", "");
        strings[1] = xorString("", "");
        strings[2] = xorString("", "");
        strings[3] = xorString("", "");
        strings[4] = xorString("", "");
        strings[5] = xorString("", "");
        strings[6] = xorString("", "");
        strings[7] = xorString("", "");
        strings[8] = xorString("", "");
        strings[9] = xorString("", "");
        strings[10] = xorString("", "");
        strings[11] = xorString("", "");
        strings[12] = xorString("", "");
        strings[13] = xorString("", "");
        strings[14] = xorString("", "");
        strings[15] = xorString("", "");
        strings[16] = xorString("", "");
        strings[17] = xorString("", "");
        strings[18] = xorString("", "");
        strings[19] = xorString("", "");
        strings[20] = xorString("", "");
    }

    public static void resetProgress() {
        progress = -1;
    }

    /**
     * The logo is a horizontal strip of square frames whose side equals the image height, so
     * frames = width / height and frame % frames picks the column; a 96x32 strip has 3 frames, and
     * frame 4 draws the region starting at x 32.
     */
    public static void drawLogo(ScaledGraphics g, int x, int y, int frame) {
        int size = ScaledGraphics.getImageHeight(logo);
        int frames = ScaledGraphics.getImageWidth(logo) / size;
        g.drawRegion(logo, frame % frames * size, 0, size, size, 0, x, y, 3);
    }

    public static void resetFrameCount() {
        frameCount = 0;
    }

    public static void advanceState() {
        int index;
        if (Actor2.readFirstByte(strings[6]) == -1) {
            int total = 0;

            // Adds up itemCounts for the first Labels.count entries; with counts [2,3,4] and
            // Labels.count 2 the total is 5.
            if (Labels.count > 0) {
                int i = 0;

                while (i < Labels.count) {
                    total += Game.itemCounts[i];
                    ++i;
                }
            }

            // When recordCount is -1, the row is the total plus the next count, floored at 0; with
            // the numbers above that is 5 + 4 = 9. Otherwise recordCount is used directly.
            if (Game.recordCount == -1) {
                Game.rowIndex = total + Util.max(0, Game.itemCounts[Labels.count]);
            } else {
                Game.rowIndex = Game.recordCount;
            }

            // A row returned by readStoredRow overrides the computed one, unless that call gives
            // -1.
            if ((index = ImageUtil.readStoredRow()) == -1) {
                index = Game.rowIndex;
            }

            // Stores the chosen index before the row's settings, strings and state name are
            // applied and the records are loaded.
            Actor2.writeByte(strings[7], index);
            Globals.settings.label = Game.labels[index];
            Globals.settings.offset = Game.itemOffsets[index];
            Labels.loadStrings(Game.itemStates[index]);
            StartScreen.state = Game.names[index];
            MainCanvas.loadRecords();
        } else {
            // stored row is out of range: fall back and store a valid one
            if ((Game.rowIndex = Actor2.readFirstByte(strings[8])) > Game.names.length - 1) {
                Game.rowIndex = Game.recordCount;
                if ((index = ImageUtil.readStoredRow()) == -1) {
                    index = Game.rowIndex;
                }

                Actor2.writeByte(strings[9], index);
            }

            Globals.settings.label = Game.labels[Game.rowIndex];
            Globals.settings.offset = Game.itemOffsets[Game.rowIndex];
            Labels.loadStrings(Game.itemStates[Game.rowIndex]);
            StartScreen.state = Game.names[Game.rowIndex];
            System.out.println(strings[10] + Game.rowIndex + strings[11] + StartScreen.state + strings[12] + Actor2.readFirstByte(strings[13]) + strings[14] + Game.recordCount);
            MainCanvas.loadRecords();
        }

        // Builds one log line that joins every name with a separator and ends with recordCount.
        String line = strings[15];
        int i = 0;

        while (i < Game.names.length) {
            line = line + Game.names[i] + strings[16];
            ++i;
        }

        line = line + strings[17] + Game.recordCount;
        System.out.println(line);
    }

    // XORs each character with the repeating key
    private static String xorString(String str1, String xorKey) {
        StringBuilder result = new StringBuilder();
        char[] charArray = str1.toCharArray();
        char[] keyArray = xorKey.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            result.append((char) (charArray[i] ^ keyArray[i % keyArray.length]));
        }
        return result.toString();
    }


    @Override
    public final void update() {
        // The chat prompt is ticked on every update, before the splash timing logic runs.
        ChatPrompt.getInstance().tick();
        if (frameCount == 100 && !started) {
            started = true;
            // Each flag is applied only when its stored byte exists, that is when the read does
            // not return -1, so first runs keep the defaults.
            if (Actor2.readFirstByte(strings[0]) != -1) {
                World.showHint = (Actor2.readFirstByte(strings[1]) == 0 ? 1 : 0 & 1) != 0;
            }

            if (Actor2.readFirstByte(strings[2]) != -1) {
                MainCanvas.musicEnabled = (Actor2.readFirstByte(strings[3]) == 1 ? 1 : 0 & 1) != 0;
            }

            if (MainCanvas.musicEnabled) {
                Audio.prepare();
            }

            Audio.prepare();
            Audio.start();
            // With no stored value the current item is set and the start view shown; otherwise
            // pending messages are polled.
            if (Actor2.readFirstByte(strings[4]) == -1) {
                Game.setCurrentItem(Game.currentText);
                MainCanvas.startView.show();
            } else {
                Game.pollMessages();
            }
        }

        ++frameCount;
        // advanceState runs on every update, not only once, so the row selection is redone each
        // frame.
        advanceState();
        // The threshold works out to 71 + 30 - 97 + 146 = 150, so the handoff begins 50 frames
        // after the one-time setup at frame 100.
        if (frameCount >= 71 + 30 - 97 + 146) {
            Util.print(strings[5]);
            // canSelect decides whether the start view opens with Game.visible set or the level
            // screen is shown instead.
            if (GameMidlet.instance.canSelect()) {
                Game.visible = true;
                MainCanvas.startView.show();
            } else {
                ImageUtil.showLevelScreen(true);
            }
        }
    }

    public SplashScreen() {
        instance = this;
    }
}
