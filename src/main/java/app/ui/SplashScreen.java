package app.ui;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseView {

    public static SplashScreen instance;
    private boolean started = false;
    private static String[] strings;
    public static Image logo;
    private static int frameCount;
    private static int focusIndex = -1;
    private static int selectedIndex = -1;

    static {
        initStrings();
        logo = ImageUtil.loadImageOrNull(strings[20]);
    }

    public static void loadLogo() {
        logo = ImageUtil.loadImageOrNull(strings[19]);
    }

    @Override
    public final void render(Canvas2 g) {
        if (logo != null) {
            if (frameCount < 100) {
                g.setColor(0xEEEEE4);
                g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
                Anchor3.paintBackground(g, Config.screenWidth / 2, Config.screenHeight / 2, 3);
            }
        }

        if (focusIndex != -1) {
            g.setColor(0);
            g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
            Anchor3.paintBackground(g, Config.screenWidth / 2, Config.screenHeight / 2 - 24, Anchor2.frameCount);
            Config.setColor(Config.cursorX, Config.screenHeight / 2 + 24, g);
            // progress shown as a percentage
            Renderer.font.drawText(g, Labels.offsetX + focusIndex * 100 / selectedIndex + strings[18], Config.screenWidth / 2, Config.screenHeight / 2, 2);
        } else {
            if (frameCount >= 100) {
                g.setColor(0);
                g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
                Config.setColor(Config.cursorX, Config.cursorY, g);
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

    public static void resetFrameCount() {
        frameCount = 0;
    }

    public static void advanceState() {
        int index;
        if (RecordStoreUtil.readFirstByte(strings[6]) == -1) {
            int total = 0;

            if (Labels.count > 0) {
                int i = 0;

                while (i < Labels.count) {
                    total += Game.itemCounts[i];
                    ++i;
                }
            }

            if (Game.recordCount == -1) {
                Game.rowIndex = total + Log.max(0, Game.itemCounts[Labels.count]);
            } else {
                Game.rowIndex = Game.recordCount;
            }

            if ((index = ImageUtil.readConfig()) == -1) {
                index = Game.rowIndex;
            }

            RecordStoreUtil.writeByte(strings[7], index);
            Globals.settings.label = Game.labels[index];
            Globals.settings.offset = Game.itemOffsets[index];
            Labels.loadStrings(Game.itemStates[index]);
            Images.statusText = Game.names[index];
            Config.loadRecords();
        } else {
            // stored row is out of range: fall back and store a valid one
            if ((Game.rowIndex = RecordStoreUtil.readFirstByte(strings[8])) > Game.names.length - 1) {
                Game.rowIndex = Game.recordCount;
                if ((index = ImageUtil.readConfig()) == -1) {
                    index = Game.rowIndex;
                }

                RecordStoreUtil.writeByte(strings[9], index);
            }

            Globals.settings.label = Game.labels[Game.rowIndex];
            Globals.settings.offset = Game.itemOffsets[Game.rowIndex];
            Labels.loadStrings(Game.itemStates[Game.rowIndex]);
            Images.statusText = Game.names[Game.rowIndex];
            System.out.println(strings[10] + Game.rowIndex + strings[11] + Images.statusText + strings[12] + RecordStoreUtil.readFirstByte(strings[13]) + strings[14] + Game.recordCount);
            Config.loadRecords();
        }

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
        Globals.actionHandler.tick();
        if (frameCount == 100 && !started) {
            started = true;
            if (RecordStoreUtil.readFirstByte(strings[0]) != -1) {
                Anchor3.showHint = (RecordStoreUtil.readFirstByte(strings[1]) == 0 ? 1 : 0 & 1) != 0;
            }

            if (RecordStoreUtil.readFirstByte(strings[2]) != -1) {
                Config.musicEnabled = (RecordStoreUtil.readFirstByte(strings[3]) == 1 ? 1 : 0 & 1) != 0;
            }

            if (Config.musicEnabled) {
                Audio.prepare();
            }

            Audio.prepare();
            Audio.start();
            if (RecordStoreUtil.readFirstByte(strings[4]) == -1) {
                Game.setCurrentItem(Game.currentText);
                Config.current.show();
            } else {
                Game.pollMessages();
            }
        }

        ++frameCount;
        Game.advanceState();
        if (frameCount >= 71 + 30 - 97 + 146) {
            Log.frameCount(strings[5]);
            if (AppMidlet.instance().canSelect()) {
                Game.visible = true;
                Config.logo.show();
            } else {
                ImageUtil.showSplash(true);
            }
        }
    }

    public SplashScreen() {
        instance = this;
    }
}
