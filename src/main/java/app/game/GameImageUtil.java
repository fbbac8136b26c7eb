/*
 * Provides static helpers for a game UI. They load images, first through the image loader and then
 * from stored bytes, shorten large counts for display, and draw the world's text slots and a
 * repeated tile image. They also route the login flow between the splash, start and main views.
 * Most methods read path prefixes, separators, suffixes and record keys from a string table that
 * the static initializer builds, so that table must exist before any of these methods runs.
 * processAutoLogin and the non-splash branch of processLogin clear both message queues before they
 * change views.
 */
package app.game;

import app.ui.AnimatedSprite;
import app.ui.Util;
import app.ui.TileStrip;
import app.ui.ImageSlot;
import app.ui.MessageSender;
import app.ui.MainCanvas;
import app.ui.ScaledGraphics;
import app.ui.BitmapFont;
import app.ui.Game;
import app.ui.ImageCache;
import app.ui.SplashScreen;
import app.ui.World;
import app.ui.Flags;
import app.ui.StartScreen;
import app.ui.Base;
import app.ui.Globals;
import app.ui.Labels;
import app.ui.Actor2;
import app.ui.ImageLoader;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

public final class GameImageUtil {
    public static int variant;
    public static boolean polling;
    public static boolean visible;
    public static byte marker;
    public static byte index;
    public static byte state;
    public static boolean running;
    /**
     * Index table filled once by initStrings. Entries 18–22 feed image paths and keys, 13–17 login
     * record keys, 23–24 line separators, and the rest number formatting and the default tile
     * name.
     */
    private static String[] strings;
    /**
     * Tile that drawRepeated draws, loaded during class initialization. It can be null, because
     * loadImageFallback swallows loader errors.
     */
    private static Image defaultImage;
    public static boolean active3;
    public static String pendingTask;

    public static Image loadResourceImage(String name) {
        // The scaled path is used only to derive the storage key for the fallback. The first
        // attempt passes the bare name.
        String path = strings[18] + ScaledGraphics.scale + name;
        Image image = ImageLoader.loadImage(name);
        if (image == null) {
            // Fall back to image bytes kept in the record store under the file's base name
            String[] parts = Util.split(Util.split(path, strings[19], 0)[0], strings[20], 0);
            // The last piece of the split path, prefixed with another table entry and the current
            // scale, names the stored record, so each scale keeps its own copy.
            byte[] data = Actor2.readBytes(strings[21] + ScaledGraphics.scale + parts[parts.length - 1]);
            if (data != null) {
                // Image.createImage throws on bytes it cannot decode, and nothing here catches
                // that.
                image = Image.createImage(data, 0, data.length);
            }
        }

        return image;
    }

    // Shortens large counts to thousands, millions or billions with a unit suffix
    public static String formatCount(long value) {
        // text keeps every digit of the number, and the fraction shown after the unit is cut from
        // it further down.
        String text = strings[1] + value;
        boolean negative = false;

        try {
            if (value < 0L) {
                negative = true;
                value = -value;
                // text is rebuilt from the absolute value, so digit positions count from the first
                // digit and not from a minus sign.
                text = strings[2] + value;
            }

            String suffix;
            int digits;
            if (value >= 1000000000L) {
                suffix = strings[3];
                value /= 1000000000L;
                // digits is the character length of the quotient, which marks where the fraction
                // starts in text. For 1234567 the quotient is 1, one digit long, and the next two
                // digits, 23, become the fraction.
                digits = (strings[4] + value).length();
            } else if (value >= 1000000L) {
                suffix = strings[5];
                value /= 1000000L;
                digits = (strings[6] + value).length();
            } else if (value >= 1000L) {
                suffix = strings[8];
                value /= 1000L;
                digits = (strings[9] + value).length();
            } else {
                // Values under a thousand skip unit handling and return at once, with a prefix
                // only when the input was negative.
                if (negative) {
                    return strings[7] + text;
                }

                return text;
            }

            int fraction;
            // The fraction is handled in three cases. A fraction of 00 is dropped, one such as 20
            // is cut to its first digit, and one such as 23 keeps both digits.
            if ((fraction = Integer.parseInt(text.substring(digits, digits + 2))) == 0) {
                text = text.substring(0, digits) + suffix;
            } else if (fraction % 10 == 0) {
                text = text.substring(0, digits) + strings[10] + text.substring(digits, digits + 1) + suffix;
            } else {
                text = text.substring(0, digits) + strings[11] + text.substring(digits, digits + 2) + suffix;
            }
        } catch (Exception e) {
            ;
        }

        if (negative) {
            text = strings[12] + text;
        }

        return text;
    }

    public static String formatRemaining(long startTime, int durationSeconds, boolean unusedFlag, boolean unusedOption) {
        // Integer division truncates, so 1500 ms left reports 1 second. 999 ms left counts as 0
        // and takes the expired branch.
        long seconds = (startTime + durationSeconds * 1000 - System.currentTimeMillis()) / 1000L;
        String result;
        if (seconds <= 0L) {
            result = strings[0];
        } else {
            result = String.valueOf(seconds);
        }

        return result;
    }

    /**
     * Returns null when the loader throws, so callers must accept a missing image.
     */
    public static Image loadImageFallback(String name) {
        Image image = null;

        try {
            image = ImageLoader.loadImage(name);
        } catch (Exception e) {
            ;
        }

        return image;
    }

    /**
     * XORs each input character with the key character at the same position, cycling through the
     * key with a modulo. A non-empty input with an empty key throws ArithmeticException.
     */
    private static String xorDecode(String input, String keyText) {
        StringBuilder out = new StringBuilder();
        char[] key = keyText.toCharArray();
        int keyIndex = 0;
        char[] chars = input.toCharArray();
        int length = chars.length;
        int index = 0;

        while (index < length) {
            char c = chars[index];
            out.append((char) (c ^ key[keyIndex % key.length]));
            ++keyIndex;
            ++index;
        }

        return out.toString();
    }

    /**
     * Blocks the calling thread in one-second steps until some other code clears Flags.loading. An
     * interrupt is printed and the wait goes on.
     */
    public static void waitWhileLoading() {
        while (Flags.loading) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public static void openExternalLink() {
        try {
            // MIDlet.platformRequest asks the device to handle Game.title as a URL. Both kinds of
            // failure are only printed.
            GameMidlet.instance.platformRequest(Game.title);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int getImageWidth(Image image) {
        return variant == 5 ? image.getWidth() : image.getWidth();
    }

    public static TileStrip loadTileStrip(String name) {
        TileStrip strip = null;
        ImageSlot slot = ImageCache.getCached(name, ImageCache.cache);
        if (slot.image != null) {
            int frameHeight;
            // Frame height is the image height split evenly across frames, clamped to at least 1
            // for images shorter than their frame count. For example, height 64 with 4 frames
            // gives 16. A frameCount of zero throws.
            if ((frameHeight = slot.image.getHeight() / slot.frameCount) <= 0) {
                frameHeight = 1;
            }

            strip = new TileStrip(slot.image, slot.image.getWidth(), frameHeight);
        }

        return strip;
    }

    /**
     * Builds every entry of the table. It must run before any method that indexes strings, which
     * is why the static initializer calls it first.
     */
    private static void initStrings() {
        strings = new String[26];
        GameImageUtil.strings[0] = xorDecode("", "");
        GameImageUtil.strings[1] = xorDecode("", "");
        GameImageUtil.strings[2] = xorDecode("", "");
        GameImageUtil.strings[3] = xorDecode("", "");
        GameImageUtil.strings[4] = xorDecode("", "");
        GameImageUtil.strings[5] = xorDecode("", "");
        GameImageUtil.strings[6] = xorDecode("", "");
        GameImageUtil.strings[7] = xorDecode("", "");
        GameImageUtil.strings[8] = xorDecode("", "");
        GameImageUtil.strings[9] = xorDecode("", "");
        GameImageUtil.strings[10] = xorDecode("", "");
        GameImageUtil.strings[11] = xorDecode("", "");
        GameImageUtil.strings[12] = xorDecode("", "");
        GameImageUtil.strings[13] = xorDecode("", "");
        GameImageUtil.strings[14] = xorDecode("", "");
        GameImageUtil.strings[15] = xorDecode("", "");
        GameImageUtil.strings[16] = xorDecode("", "");
        GameImageUtil.strings[17] = xorDecode("", "");
        GameImageUtil.strings[18] = xorDecode("", "");
        GameImageUtil.strings[19] = xorDecode("", "");
        GameImageUtil.strings[20] = xorDecode("", "");
        GameImageUtil.strings[21] = xorDecode("", "");
        GameImageUtil.strings[22] = xorDecode("", "");
        GameImageUtil.strings[23] = xorDecode("", "");
        GameImageUtil.strings[24] = xorDecode("", "");
        GameImageUtil.strings[25] = xorDecode("", "");
    }

    // Draws each active slot's text with the font pairing chosen by its style
    public static void drawSlots(ScaledGraphics canvas) {
        // The World arrays are parallel and hold five slots, and a textId of -1 marks an empty
        // slot.
        for (int i = 0; i < 5; ++i) {
            if (World.textIds[i] != -1) {
                // Slots whose anchor is off screen are skipped without drawing.
                if (MainCanvas.onScreen(World.textX[i], World.textY[i])) {
                    // Styles are matched one at a time, and any style outside 0–10 draws nothing.
                    // The five-argument calls pass a second font, such as the outline font,
                    // together with the main one. Styles 4 and 7 make the same call.
                    if (World.textStyles[i] == 0) {
                        BitmapFont.defaultFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
                    } else if (World.textStyles[i] == 1) {
                        BitmapFont.labelFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
                    } else if (World.textStyles[i] == 2) {
                        BitmapFont.accentFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
                    } else if (World.textStyles[i] == 3) {
                        BitmapFont.labelFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2, BitmapFont.accentFont);
                    } else if (World.textStyles[i] == 8) {
                        BitmapFont.boldFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2, BitmapFont.outlineFont);
                    } else if (World.textStyles[i] == 4) {
                        BitmapFont.largeFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2, BitmapFont.outlineFont);
                    } else if (World.textStyles[i] == 5) {
                        BitmapFont.footerFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2);
                    } else if (World.textStyles[i] == 6) {
                        BitmapFont.labelFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2, BitmapFont.defaultFont);
                    } else if (World.textStyles[i] == 7) {
                        BitmapFont.largeFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2, BitmapFont.outlineFont);
                    } else if (World.textStyles[i] == 9) {
                        BitmapFont.defaultFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2, BitmapFont.outlineFont);
                    } else if (World.textStyles[i] == 10) {
                        BitmapFont.infoFont.drawText(canvas, World.texts[i], World.textX[i], World.textY[i], 2, BitmapFont.outlineFont);
                    }
                }
            }
        }

    }

    public static void drawRepeated(ScaledGraphics canvas, int x, int y, int width) {
        // width becomes a tile count. Adding one covers the leftover strip, so width 100 with
        // 30-pixel tiles draws 4 tiles spanning 120 pixels. A zero tile width would divide by
        // zero.
        width = width / ScaledGraphics.getImageWidth(defaultImage) + 1;

        for (int i = 0; i < width; ++i) {
            canvas.drawImage(defaultImage, x + i * ScaledGraphics.getImageWidth(defaultImage), y, 0);
        }

    }

    public static int parseLines() {
        // Splits the current text into lines and then each line. processLogin reads a -1 result as
        // "use Game.rowIndex".
        String[] lines = Util.split(Game.currentText.trim(), strings[23], 0);

        for (int i = 0; i < lines.length - 2; ++i) {
            Util.split(lines[i].trim(), strings[24], 0);
        }

        return -1;
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static Image loadImageFromPath(String name) {
        // Image.createImage(String) loads a resource by absolute path, and any failure yields
        // null.
        String path = strings[22] + ScaledGraphics.scale + name;
        Image image = null;

        try {
            image = Image.createImage(path);
        } catch (Exception e) {
            ;
        }

        return image;
    }

    public static void resetState() {
        state = 0;
    }

    public static int getImageHeight(Image image) {
        return variant == 5 ? image.getHeight() : image.getHeight();
    }

    public static void processAutoLogin(boolean resetFocus) {
        // Both send queues are emptied first, so nothing queued for the previous view is sent
        // after the switch.
        MessageSender.getPrimaryInstance().clearQueue();
        MessageSender.getSharedInstance().clearQueue();
        if (Flags.active3) {
            Base.show(MainCanvas.instance);
            MainCanvas.showNotice(Labels.msgOne, 8885, null);
        } else {
            // Compares view references. Leaving a screen that is not the last step shows a
            // message, while leaving the last step resets the canvas.
            if (MainCanvas.activeView != MainCanvas.lastStep) {
                MainCanvas.showMessage(Labels.msgThree);
            } else {
                MainCanvas.reset();
            }

            AnimatedSprite.animating = false;
            if (resetFocus) {
                Game.focusIndex = 0;
            }

            Base.show(MainCanvas.instance);
        }

    }

    public static void processLogin(boolean resetFocus) {
        // On the splash screen, visitedSteps records which login steps ran. The first pass takes
        // step 0, the next pass step 2, and each pass stores its index and connects.
        if (MainCanvas.activeView.equals(SplashScreen.instance)) {
            if (Game.visitedSteps != null) {
                if (!Game.visitedSteps[0]) {
                    Game.visitedSteps[0] = true;
                    Game.rowIndex = 0;
                    int index;
                    if ((index = parseLines()) == -1) {
                        index = Game.rowIndex;
                    }

                    // The label is picked by the resolved index, which falls back to rowIndex when
                    // parseLines gives -1. The same index is then written to the record named by
                    // the table entry.
                    Globals.settings.label = Game.labels[index];
                    Actor2.writeByte(strings[13], index);
                    MainCanvas.connect();
                } else if (!Game.visitedSteps[2]) {
                    Game.visitedSteps[2] = true;
                    Game.rowIndex = 2;
                    int index;
                    if ((index = parseLines()) == -1) {
                        index = Game.rowIndex;
                    }

                    Globals.settings.label = Game.labels[index];
                    Actor2.writeByte(strings[14], index);
                    MainCanvas.connect();
                } else if (Actor2.readBytes(strings[15]) == null) {
                    MainCanvas.showNotice(Labels.msgOne, 8885, null);
                } else {
                    MainCanvas.showNotice(Labels.msgTwo, 9000, null);
                }
            } else if (Actor2.readBytes(strings[16]) == null) {
                MainCanvas.showNotice(Labels.msgOne, 8885, null);
            } else {
                MainCanvas.showNotice(Labels.msgTwo, 9000, null);
            }
        } else {
            // Away from the splash screen, the queues are cleared and the game is hidden before
            // the start or main view is shown.
            MessageSender.getPrimaryInstance().clearQueue();
            MessageSender.getSharedInstance().clearQueue();
            Game.visible = false;
            if (Flags.active3) {
                MainCanvas.showNotice(Labels.msgOne, 8885, null);
            } else {
                StartScreen.visible = false;
                // An existing start view is reused by showing the main canvas. Otherwise a new
                // StartScreen is created, and it is not shown here.
                if (MainCanvas.startView != null) {
                    Base.show(MainCanvas.instance);
                } else {
                    MainCanvas.startView = new StartScreen();
                }

                // The start screen state follows the name for the current row, so rowIndex must
                // hold a valid index into Game.names.
                StartScreen.state = Game.names[Game.rowIndex];
                if (MainCanvas.activeView != MainCanvas.lastStep) {
                    Util.print(strings[17]);
                    Game.frameCounter = 0;
                } else {
                    MainCanvas.reset();
                    Game.connected = true;
                    MainCanvas.lastStep.show();
                }

                AnimatedSprite.animating = false;
                if (resetFocus) {
                    Game.focusIndex = 0;
                }
            }
        }

    }

    static {
        // The table has to exist before defaultImage can be looked up from entry 25 on the line
        // below.
        initStrings();
        active3 = "".length() != 0;
        running = "".length() != 0;
        visible = "".length() != 0;
        defaultImage = loadImageFallback(strings[25]);
        variant = " ".length();
        index = (byte) "".length();
        state = (byte) "".length();
        marker = (byte) (0x92 ^ 0x97);
        polling = "".length() != 0;
    }
}
