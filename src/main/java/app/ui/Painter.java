/*
 * Draws numbered image regions, called slots, onto a ScaledGraphics. Each slot comes either from a
 * cropped area of a loaded sheet image described by a region table, or from a per-slot image kept
 * in Actor2 storage and cached as a FrameSprite. create() reads the table, loads the sheets once
 * the table is in, and sizes the sprite cache. Slots that fail to load get the placeholder built
 * by createPixel() and are queued in missingSprites. tick() requests queued slots through
 * PacketSender and periodically evicts sprites that have aged past their last draw.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class Painter {
    /**
     * Region table with one row per slot holding sheet index, x, y, width and height; a row is
     * null when its region was dropped on load.
     */
    public static int[][] entries;
    public static Image[] sheets;
    private static String[] strings;
    private static Image placeholder;
    /**
     * Slot count, which also sizes slotSprites.
     */
    public static short slotCount;
    /**
     * Cache of per-slot images indexed by slot; a null entry is loaded on demand by the draw
     * methods.
     */
    public static FrameSprite[] slotSprites;
    /**
     * Placeholder sprites whose slots still need fetching; tick() drains this queue.
     */
    public static ItemList missingSprites;
    /**
     * Optional per-slot check values; while this is null, stored data is accepted without
     * checking.
     */
    public static byte[] checkBytes;
    private static int spritesSeen;
    public static ItemList unusedList;

    static {
        initStrings();
        unusedList = new ItemList(strings[6 ^ 0]);
        placeholder = null;
        missingSprites = new ItemList(strings[179 ^ 180]);
        // This value stands until loadTable reads a count, so create() sizes its arrays with 32767
        // if the count could not be read.
        slotCount = Short.MAX_VALUE;

    }

    /**
     * Constructing a Painter only reloads the static region table, which is how create() uses it.
     */
    public Painter() {
        loadTable();
    }

    private static void collectGarbage() {
        System.gc();
    }

    private static void loadTable() {
        try {
            // The table is a short count followed by that many records of one unsigned byte and
            // four shorts, nine bytes each.
            DataInputStream input = new DataInputStream(new ByteArrayInputStream(Actor2.readBytes(strings[4 ^ 0])));
            short count = input.readShort();
            entries = new int[count][5 ^ 0];
            int index = 0 ^ 0;
            // Each entry: sheet index, then x, y, width and height of the region in that sheet.
            while (index < count) {
                entries[index][0 ^ 0] = input.readUnsignedByte();
                entries[index][1 ^ 0] = input.readShort();
                entries[index][2 ^ 0] = input.readShort();
                entries[index][3 ^ 0] = input.readShort();
                entries[index][6 ^ 2] = input.readShort();
                // Outside the listed index ranges, regions reaching 256 or beyond are dropped.
                if ((index < 84 || index > 90) && (index < 372 || index > 384) && (index < 371 || index > 377) && (entries[index][1 ^ 0] >= 256 || entries[index][3 ^ 0] >= 256
                        || entries[index][2 ^ 0] >= 256 || entries[index][189 ^ 185] >= 256)) {
                    entries[index] = null;
                }

                index++;
            }
            // This runs only after every row was read, so a truncated table keeps the old
            // slotCount while entries holds a partly filled array.
            slotCount = count;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This must run before any draw or tick call, since those methods index slotSprites without a
     * null check.
     */
    public static void create() {
        new Painter();
        if (entries != null) {
            loadImages();
        } else {
            // the atlas is read from a record whose hidden name is blank: a blank atlas, every region empty
            entries = new int[slotCount][5];
        }
        // A slot at or beyond slotCount throws in the draw methods, and their catch swallows it.
        slotSprites = new FrameSprite[slotCount];
    }

    public static void storeFrame(int slot, byte[] data) {
        // The storage key joins the current scale, a fixed string and the slot number, so each
        // scale keeps its own images.
        Actor2.writeBytes(ScaledGraphics.scale + strings[116 ^ 113] + slot, data);
        // Reloading at once replaces any cached sprite for this slot with the new image.
        loadFrame(slot);
    }

    /**
     * When stored data exists and its length matches the check value, slotSprites[slot] gets the
     * decoded image. For example, 300 bytes give 300 % 127 = 46, so checkBytes[slot] must be 46.
     * Absent or mismatched data gets the placeholder instead, and the slot is queued for a
     * request. Undecodable bytes make createImage throw, and the exception reaches the caller.
     */
    public static void loadFrame(int slot) {
        int failed = 0 ^ 0;
        byte[] data = null;
        if ((data = Actor2.readBytes(ScaledGraphics.scale + strings[116 ^ 113] + slot)) != null) {
            // The data length modulo 127 must match the stored check byte.
            if (checkBytes != null) {
                if (data.length % 127 != checkBytes[slot]) {
                    failed = 1 ^ 0;
                }
            }
            if (failed == 0) {
                Image image;
                if ((image = Image.createImage(data, 0 ^ 0, data.length)) != null) {
                    slotSprites[slot] = new FrameSprite(image, slot);
                } else {
                    failed = 1 ^ 0;
                }
            }

        } else {
            failed = 1 ^ 0;
        }
        // Fall back to the placeholder pixel and remember the slot.
        if (failed != 0) {
            // Until createPixel has run, placeholder is null, so this sprite is built with a null
            // image.
            slotSprites[slot] = new FrameSprite(placeholder, slot);
            missingSprites.addElement(slotSprites[slot]);
        }
    }

    public static void loadImages() {
        // The four sheets are loaded only once; later calls keep the existing array.
        if (sheets == null) {
            Image[] images = new Image[178 ^ 182];
            images[0 ^ 0] = ImageUtil.loadResourceImage(strings[38 ^ 38]);
            images[1 ^ 0] = ImageUtil.loadResourceImage(strings[2 ^ 3]);
            images[2 ^ 0] = ImageUtil.loadResourceImage(strings[4 ^ 6]);
            images[3 ^ 0] = ImageUtil.loadResourceImage(strings[24 ^ 27]);
            sheets = images;
            collectGarbage();
        }
    }

    public static void createPixel() {
        collectGarbage();
        int[] pixels = new int[1 ^ 0];
        // Semi-transparent black.
        pixels[0 ^ 0] = 0x88000000;
        placeholder = Image.createRGBImage(pixels, 1 ^ 0, 1 ^ 0, true);
    }

    public static void drawPart(ScaledGraphics g, int slot, int x, int y, int transform, int anchor) {
        drawSafe(g, slot, x, y, transform, anchor);
    }

    public static void tick() {
        int count = 0 ^ 0;
        // Each queued slot gets one request and is removed, so a slot is requested again only
        // after it fails again.
        while (missingSprites.size() > 0) {
            PacketSender.getInstance().requestSlotImage((short) ((FrameSprite) missingSprites.elementAt(0)).slot);
            missingSprites.removeElementAt(0);
        }

        // On every 1000th frame each cached sprite ages by one. It is dropped when its age exceeds
        // ageWhenDrawn by more than one and AnimatedSprite cannot handle its slot; for example,
        // age 5 with ageWhenDrawn 3 is evicted.
        if (MainCanvas.frameCounter % 1000 == 0) {
            int i = 0 ^ 0;

            while (i < slotSprites.length) {

                if (slotSprites[i] != null) {
                    count++;
                    FrameSprite sprite = slotSprites[i];
                    sprite.age = sprite.age + (1 ^ 0);
                    if (((sprite.age - sprite.ageWhenDrawn > (1 ^ 0)) && !AnimatedSprite.getInstance().canHandle(sprite.slot))) {
                        slotSprites[sprite.slot] = null;
                    }

                    spritesSeen++;
                }

                i++;
            }

            // If more than 200 sprites were cached at this check while animation runs, the whole
            // cache is replaced by an empty one.
            if (count > 200) {
                if (AnimatedSprite.animating) {
                    slotSprites = new FrameSprite[slotCount];
                }
            }
        }
    }

    /**
     * Each character of text is XORed with the key character at the same position, wrapping around
     * the key.
     */
    private static String xorDecode(String text, String key) {
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0 ^ 0;

        for (char c : text.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return result.toString();
    }

    /**
     * Without sheets, this draws the whole cached image. With a table, it uses the sheet region
     * when the row is usable and its sheet is loaded, and the cached sprite otherwise. With no
     * table, it draws the cached sprite only when the world screen is not active. A sprite that is
     * not cached is loaded instead of drawn, so it first shows on a later call.
     */
    public static void drawSafe(ScaledGraphics g, int slot, int x, int y, int transform, int anchor) {
        try {
            if (sheets == null) {
                FrameSprite sprite;
                if ((sprite = slotSprites[slot]) == null) {
                    loadFrame(slot);
                } else {
                    g.drawRegion(sprite.image, 0 ^ 0, 0 ^ 0, ScaledGraphics.getImageWidth(sprite.image), ScaledGraphics.getImageHeight(sprite.image), transform, x, y, anchor);
                }
                return;
            }

            if (entries != null) {
                // This repeats the 256 limit because rows in the exempt index ranges kept larger
                // regions; those slots use the per-slot image instead.
                if (slot >= entries.length || entries[slot] == null || (entries[slot][1 ^ 0] >= 256) || (entries[slot][3 ^ 0] >= 256) || (entries[slot][2 ^ 0] >= 256) || (entries[slot][4 ^ 0] >= 256)) {
                    FrameSprite sprite;
                    if ((sprite = slotSprites[slot]) == null) {
                        loadFrame(slot);
                    } else {
                        sprite.draw(g, transform, x, y, anchor);
                    }
                    return;

                }

                // Sheet index 4 is never drawn from a sheet; it goes to the per-slot sprite, as
                // does a row whose sheet failed to load.
                if (entries[slot][0 ^ 0] != 4 && sheets[entries[slot][0 ^ 0]] != null) {
                    g.drawRegion(sheets[entries[slot][0 ^ 0]], entries[slot][1 ^ 0], entries[slot][2 ^ 0], entries[slot][3 ^ 0], entries[slot][161 ^ 165], transform, x, y, anchor);
                } else {
                    FrameSprite sprite;
                    if ((sprite = slotSprites[slot]) == null) {
                        loadFrame(slot);
                    } else {
                        sprite.draw(g, transform, x, y, anchor);
                    }

                }

                return;

            }
            if (MainCanvas.activeView != WorldScreen.getInstance()) {
                FrameSprite sprite;
                if ((sprite = slotSprites[slot]) == null) {
                    loadFrame(slot);
                } else {
                    sprite.draw(g, transform, x, y, anchor);
                }

                return;

            }
        } catch (Exception ignored) {
            // Drawing errors are ignored.
        }
    }

    /**
     * This follows the same choices as drawSafe but draws one frame of a vertical strip: frame n
     * starts n*width below the region top, so frame 2 with width 16 starts 32 pixels down.
     */
    public static void drawTransformed(ScaledGraphics g, int slot, int frame, int x, int y, int width, int height, int transform, int anchor) {
        try {
            if (sheets == null) {
                FrameSprite sprite;
                if ((sprite = slotSprites[slot]) == null) {
                    loadFrame(slot);
                } else {
                    g.drawRegion(sprite.image, 0 ^ 0, frame * width, width, height, transform, x, y, anchor);
                }

                return;
            }

            if (entries != null) {
                if (slot >= entries.length || entries[slot] == null || (entries[slot][1 ^ 0] >= 256) || (entries[slot][3 ^ 0] >= 256) || (entries[slot][2 ^ 0] >= 256) || (entries[slot][4 ^ 0] >= 256)) {
                    FrameSprite sprite;
                    if ((sprite = slotSprites[slot]) == null) {
                        loadFrame(slot);
                    } else {
                        sprite.draw(g, transform, frame, x, y, width, height, anchor);
                    }

                    return;
                }
                if (entries[slot][0 ^ 0] != 4 && sheets[entries[slot][0 ^ 0]] != null) {
                    // The region size comes from the caller's width and height, not from the table
                    // row.
                    g.drawRegion(sheets[entries[slot][0 ^ 0]], entries[slot][1 ^ 0], entries[slot][2 ^ 0] + frame * width, width, height, transform, x, y, anchor);
                } else {
                    FrameSprite sprite;
                    if ((sprite = slotSprites[slot]) == null) {
                        loadFrame(slot);
                    } else {
                        sprite.draw(g, transform, frame, x, y, width, height, anchor);
                    }

                }

                return;

            }
            if (MainCanvas.activeView != WorldScreen.getInstance()) {
                FrameSprite sprite;
                if ((sprite = slotSprites[slot]) == null) {
                    loadFrame(slot);
                } else {
                    sprite.draw(g, transform, frame, x, y, width, height, anchor);
                }

                return;

            }
        } catch (Exception ignored) {
            // Drawing errors are ignored.
        }

    }

    /**
     * Fills all eight entries of the string table that the static initializer and loadTable read.
     */
    private static void initStrings() {
        strings = new String[171 ^ 163];
        strings[0 ^ 0] = xorDecode("", "");
        strings[1 ^ 0] = xorDecode("", "");
        strings[78 ^ 76] = xorDecode("", "");
        strings[3 ^ 0] = xorDecode("", "");
        strings[4 ^ 0] = xorDecode("", "");
        strings[5 ^ 0] = xorDecode("", "");
        strings[6 ^ 0] = xorDecode("", "");
        strings[7 ^ 0] = xorDecode("", "");
    }
}
