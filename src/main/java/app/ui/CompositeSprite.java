/*
 * Parses a binary sprite description into image-region blocks, per-frame tile layouts and a frame
 * sequence, and draws one frame with a chosen facing. Each public loader opens bytes, from a
 * resource or an array, and passes them to one of three readers. Every reader fills the same
 * fields in the same order: blocks, then frames with their tiles, then the sequence. While it
 * reads frame 0, a reader also sets width and height. Only readModern also splits the sequence
 * into numbered groups, and only when the version field is at least 201.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class CompositeSprite {
    /**
     * Width and height come only from the tiles of frame 0. The running minimums and maximums
     * start at zero, so the box always includes the origin.
     */
    public int height;
    public int width;
    /**
     * No code in this class assigns the image, so callers must set it before draw. Every block's
     * x, y, width and height are regions of this one image.
     */
    public Image image;
    /**
     * The array has 16 slots, and only readModern fills them, when version is at least 201.
     */
    public short[][] groups = new short[0xa7 ^ 0xb7][];
    public int flags;
    public int version;
    /**
     * The entries are read as raw shorts. Under readModern with version 201 or higher, negative
     * entries also act as group terminators.
     */
    public short[] sequence;
    public int id;
    
    /**
     * The parsed blocks, in file order. draw looks a block up by its id field, but the bounds step
     * in each reader uses the tile id directly as an array position.
     */
    private ImageBlock[] blocks;
    /**
     * Holds one entry per frame. The three tile arrays inside each entry share one length, and
     * draw's index parameter picks the entry.
     */
    private TileGroup[] tileGroups;
    private static String[] strings;
    
    static {
        initStrings();
    }
    
    /**
     * The version byte picks the coordinate width in readVersioned: 1 means unsigned bytes, and
     * any other value means signed shorts.
     */
    public final void load(byte[] data, byte version) {
        readVersioned(new DataInputStream(new ByteArrayInputStream(data)), version);
    }
    
    /**
     * Each text character is XORed with the key character at pos modulo the key length, so the key
     * repeats cyclically. For example, a 5-character text with a 2-character key uses key
     * positions 0,1,0,1,0. A non-empty text with an empty key would throw ArithmeticException from
     * the modulo.
     */
    private static String xor(String text, String key) {
        String result = "";
        char[] keyChars = key.toCharArray();
        int pos = "".length();
        char[] textChars = text.toCharArray();
        int len = textChars.length;
        for (int i = "".length(); i < len; i++) {
            char ch = textChars[i];
            char resultChar = (char) (ch ^ keyChars[pos % keyChars.length]);
            result = result + resultChar;
            pos++;
        }
        return result;
    }
    
    private static void initStrings() {
        strings = new String[3];
        strings[0] = xor("", "");
        strings[1] = xor("", "");
        strings[2] = xor("", "");
    }
    
    public CompositeSprite() {
        flags = "".length();
    }
    
    /**
     * Returns without reading if openResource throws. Any read or close failure after that is
     * swallowed, so the fields may be left partly filled.
     */
    public final void loadPlain(String fileName) {
        DataInputStream is;
        try {
            InputStream inputStream = ResourceLoader.openResource(fileName);
            is = new DataInputStream(inputStream);
        } catch (Exception e) {
            return;
        }
        readPlain(is);
        try {
            is.close();
        } catch (Exception e) {
        }
    }
    
    /**
     * Same flow as loadPlain, but it parses with readModern, which can also build groups.
     */
    public final void load(String fileName) {
        DataInputStream is;
        try {
            InputStream inputStream = ResourceLoader.openResource(fileName);
            is = new DataInputStream(inputStream);
        } catch (Exception e) {
            return;
        }
        readModern(is);
        try {
            is.close();
        } catch (Exception e) {
        }
    }
    
    /**
     * Unlike load(String), it reports a null stream as an IOException that carries the file name.
     * It still inherits readModern's silent handling of malformed data.
     */
    public final void open(String fileName) throws IOException {
        InputStream inputStream = ResourceLoader.openResource(fileName);
        if (inputStream == null) {
            throw new IOException(fileName);
        }
        readModern(new DataInputStream(inputStream));
        inputStream.close();
    }

    /**
     * Passes version 0 so that block positions are read as signed shorts.
     */
    public final void loadWide(String fileName) {
        try {
            InputStream inputStream = ResourceLoader.openResource(fileName);
            readVersioned(new DataInputStream(inputStream), (byte) 0);
            inputStream.close();
        } catch (Exception e) {
        }
    }

    public final void load(byte[] data) {
        readModern(new DataInputStream(new ByteArrayInputStream(data)));
    }
    
    /**
     * Each tile of the chosen frame is drawn at the given position plus the tile offset. Facing -1
     * draws unshifted, and facing 0 may lift y by MainCanvas.anchorShift. Facings 1 and 2 subtract
     * the x offset and use right-side anchors. Any other facing value draws nothing.
     */
    public final void draw(ScaledGraphics graphics, int index, int x, int y, int facing, int shift) {
        if (tileGroups == null) {
            return;
        }
        if (tileGroups.length == 0) {
            return;
        }
        // Index must be within 0 to frameCount-1. This access sits outside the try below, so an
        // out-of-range index throws to the caller.
        TileGroup group = tileGroups[index];
        for (int i = "".length(); i < group.xs.length; i++) {
            byte tileId = group.ids[i];
            ImageBlock block = null;
            // A linear scan takes the first block whose id equals the tile id. If no block
            // matches, block stays null, and the drawRegion call below throws inside the try.
            for (int j = "".length(); j < blocks.length; j++) {
                if (blocks[j].id == tileId) {
                    block = blocks[j];
                    break;
                }
            }
            // Any exception in one tile, such as a missing block or a failure inside drawRegion,
            // skips only that tile. The loop carries on to the next tile.
            try {
                if (facing == -" ".length()) {
                    graphics.drawRegion(image, block.x, block.y, block.width, block.height,
                            "".length(),
                            x + group.xs[i], y + group.ys[i],
                            "".length());
                } else if (facing == 0) {
                    int offsetY = "".length();
                    // The shift applies only for shift values 1 to 3. For example, with shift 2
                    // and anchorShift 5, a tile at y offset 10 drawn at y 100 lands at 105.
                    if (shift < (0x8e ^ 0x8a) && shift > 0) {
                        offsetY = MainCanvas.anchorShift;
                    }
                    graphics.drawRegion(image, block.x, block.y, block.width, block.height,
                            "".length(),
                            x + group.xs[i], y - offsetY + group.ys[i],
                            "".length());
                } else if (facing == " ".length()) {
                    int offsetY = "".length();
                    if (shift < (0x6e ^ 0x6a) && shift > 0) {
                        offsetY = MainCanvas.anchorShift;
                    }
                    // The x offset is subtracted, not added, so the tiles are laid out in reverse
                    // about x. The call passes 2 in the transform slot and anchors at the top
                    // right.
                    graphics.drawRegion(image, block.x, block.y, block.width, block.height,
                            "  ".length(),
                            x - group.xs[i], y - offsetY + group.ys[i],
                            Anchors.anchorTopRight);
                } else if (facing == "  ".length()) {
                    int offsetY = "".length();
                    if (shift < (0xa6 ^ 0xa2) && shift > 0) {
                        offsetY = MainCanvas.anchorShift;
                    }
                    graphics.drawRegion(image, block.x, block.y, block.width, block.height,
                            0x29 ^ 0x2e,
                            x - group.xs[i], y - offsetY + group.ys[i],
                            Anchors.anchorBottomRight);
                }
            } catch (Exception ignored) {
            }
        }
    }
    
    /**
     * Apart from the block coordinate width, this reader parses the same layout as readPlain. An
     * exception stops parsing silently, and whatever was read so far stays in the fields.
     */
    private void readVersioned(DataInputStream is, byte version) {
        int minX = "".length();
        int minY = "".length();
        int maxX = "".length();
        int maxY = "".length();
        try {
            byte count = is.readByte();
            blocks = new ImageBlock[count];
            for (int i = "".length(); i < count; i++) {
                blocks[i] = new ImageBlock();
                blocks[i].id = is.readByte();
                // Version 1 stores x and y as one unsigned byte each, 0 to 255. Other versions use
                // two-byte signed values.
                if (version == " ".length()) {
                    blocks[i].x = is.readUnsignedByte();
                    blocks[i].y = is.readUnsignedByte();
                } else {
                    blocks[i].x = is.readShort();
                    blocks[i].y = is.readShort();
                }
                blocks[i].width = is.readUnsignedByte();
                blocks[i].height = is.readUnsignedByte();
            }
            // The frame count is a signed short, so a negative value makes the array allocation
            // throw. The catch below then ends parsing.
            short frameCount = is.readShort();
            tileGroups = new TileGroup[frameCount];
            for (int i = "".length(); i < tileGroups.length; i++) {
                tileGroups[i] = new TileGroup();
                count = is.readByte();
                tileGroups[i].xs = new short[count];
                tileGroups[i].ys = new short[count];
                tileGroups[i].ids = new byte[count];
                for (int j = "".length(); j < count; j++) {
                    tileGroups[i].xs[j] = is.readShort();
                    tileGroups[i].ys[j] = is.readShort();
                    tileGroups[i].ids[j] = is.readByte();
                    // Only frame 0 feeds the bounds. Width and height are recomputed after every
                    // tile, so they hold the final box once the frame is done.
                    if (i == 0) {
                        if (minX > tileGroups[i].xs[j]) {
                            minX = tileGroups[i].xs[j];
                        }
                        if (minY > tileGroups[i].ys[j]) {
                            minY = tileGroups[i].ys[j];
                        }
                        // ids[j] is used as a position in blocks. A tile id at or beyond the block
                        // count throws here and ends parsing.
                        if (maxX < (tileGroups[i].xs[j] + blocks[tileGroups[i].ids[j]].width)) {
                            maxX = tileGroups[i].xs[j] + blocks[tileGroups[i].ids[j]].width;
                        }
                        if (maxY < (tileGroups[i].ys[j] + blocks[tileGroups[i].ids[j]].height)) {
                            maxY = tileGroups[i].ys[j] + blocks[tileGroups[i].ids[j]].height;
                        }
                        // Example: tiles at (-4,2) with a 10x6 block and (3,-1) with an 8x8 block
                        // give minX -4, minY -1, maxX 11 and maxY 8. That is width 15 and height
                        // 9.
                        width = maxX - minX;
                        height = maxY - minY;
                    }
                }
            }
            // The sequence length is read first, then that many shorts.
            sequence = new short[is.readShort()];
            for (int i = "".length(); i < sequence.length; i++) {
                sequence[i] = is.readShort();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Blocks here always use unsigned byte coordinates. The rest matches readVersioned with
     * version 1.
     */
    private void readPlain(DataInputStream is) {
        int minX = "".length();
        int minY = "".length();
        int maxX = "".length();
        int maxY = "".length();
        try {
            byte count = is.readByte();
            blocks = new ImageBlock[count];
            for (int i = "".length(); i < count; i++) {
                blocks[i] = new ImageBlock();
                blocks[i].id = is.readByte();
                blocks[i].x = is.readUnsignedByte();
                blocks[i].y = is.readUnsignedByte();
                blocks[i].width = is.readUnsignedByte();
                blocks[i].height = is.readUnsignedByte();
            }
            short frameCount = is.readShort();
            tileGroups = new TileGroup[frameCount];
            for (int i = "".length(); i < tileGroups.length; i++) {
                tileGroups[i] = new TileGroup();
                count = is.readByte();
                tileGroups[i].xs = new short[count];
                tileGroups[i].ys = new short[count];
                tileGroups[i].ids = new byte[count];
                for (int j = "".length(); j < count; j++) {
                    tileGroups[i].xs[j] = is.readShort();
                    tileGroups[i].ys[j] = is.readShort();
                    tileGroups[i].ids[j] = is.readByte();
                    if (i == 0) {
                        if (minX > tileGroups[i].xs[j]) {
                            minX = tileGroups[i].xs[j];
                        }
                        if (minY > tileGroups[i].ys[j]) {
                            minY = tileGroups[i].ys[j];
                        }
                        if (maxX < (tileGroups[i].xs[j] + blocks[tileGroups[i].ids[j]].width)) {
                            maxX = tileGroups[i].xs[j] + blocks[tileGroups[i].ids[j]].width;
                        }
                        if (maxY < (tileGroups[i].ys[j] + blocks[tileGroups[i].ids[j]].height)) {
                            maxY = tileGroups[i].ys[j] + blocks[tileGroups[i].ids[j]].height;
                        }
                        width = maxX - minX;
                        height = maxY - minY;
                    }
                }
            }
            sequence = new short[is.readShort()];
            for (int i = "".length(); i < sequence.length; i++) {
                sequence[i] = is.readShort();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * The block and frame layout matches readPlain. The branch on the version field, not on a
     * parameter, decides whether the sequence also fills groups.
     */
    private void readModern(DataInputStream is) {
        int minX = "".length();
        int minY = "".length();
        int maxX = "".length();
        int maxY = "".length();
        try {
            byte count = is.readByte();
            // Logs the block count with a prefix string before any block is read.
            Util.print(strings[0] + count);
            blocks = new ImageBlock[count];
            for (int i = "".length(); i < count; i++) {
                blocks[i] = new ImageBlock();
                blocks[i].id = is.readByte();
                blocks[i].x = is.readUnsignedByte();
                blocks[i].y = is.readUnsignedByte();
                blocks[i].width = is.readUnsignedByte();
                blocks[i].height = is.readUnsignedByte();
            }
            short frameCount = is.readShort();
            tileGroups = new TileGroup[frameCount];
            for (int i = "".length(); i < tileGroups.length; i++) {
                tileGroups[i] = new TileGroup();
                byte partCount = is.readByte();
                tileGroups[i].xs = new short[partCount];
                tileGroups[i].ys = new short[partCount];
                tileGroups[i].ids = new byte[partCount];
                for (int j = "".length(); j < partCount; j++) {
                    tileGroups[i].xs[j] = is.readShort();
                    tileGroups[i].ys[j] = is.readShort();
                    tileGroups[i].ids[j] = is.readByte();
                    if (i == 0) {
                        if (minX > tileGroups[i].xs[j]) {
                            minX = tileGroups[i].xs[j];
                        }
                        if (minY > tileGroups[i].ys[j]) {
                            minY = tileGroups[i].ys[j];
                        }
                        if (maxX < (tileGroups[i].xs[j] + blocks[tileGroups[i].ids[j]].width)) {
                            maxX = tileGroups[i].xs[j] + blocks[tileGroups[i].ids[j]].width;
                        }
                        if (maxY < (tileGroups[i].ys[j] + blocks[tileGroups[i].ids[j]].height)) {
                            maxY = tileGroups[i].ys[j] + blocks[tileGroups[i].ids[j]].height;
                        }
                        width = maxX - minX;
                        height = maxY - minY;
                    }
                }
            }
            short sequenceLength = is.readShort();
            sequence = new short[sequenceLength];
            // The threshold works out to 201 and is compared against the instance field version.
            // That field stays 0 unless a caller sets it before loading.
            if (version >= 8 + 57 - 25 + 161) {
                short[] group = new short[sequenceLength];
                int groupLength = "".length();
                String trace = strings[1];
                boolean added = "".length() != 0;
                for (int i = "".length(); i < sequenceLength; i++) {
                    short entry = is.readShort();
                    trace = trace + entry + strings[2];
                    sequence[i] = entry;
                    // non-negative values are collected, a negative one closes the current group
                    if (entry + (299 + 314 - 350 + 237) >= 279 + 369 - 443 + 295) {
                        group[groupLength++] = entry;
                        added = " ".length() != 0;
                    } else {
                        // The slot is Util.abs(entry + 500). For example, entries 3, 4, -498 store
                        // {3, 4} at slot Util.abs(2), and a result outside 0 to 15 throws and ends
                        // parsing.
                        short groupIndex = (short) Util.abs(entry + (399 + 371 - 277 + 7));
						groups[groupIndex] = new short[groupLength];
						System.arraycopy(group, "".length(), groups[groupIndex], "".length(), groupLength);
                        groupLength = "".length();
                    }
                }
                // If no entry was non-negative, groupLength is still 0, so slot 0 gets an empty
                // array. Otherwise any non-negative entries after the last negative one are not
                // stored in any slot.
                if (!added) {
					groups["".length()] = new short[groupLength];
					System.arraycopy(group, "".length(), groups["".length()], "".length(), groupLength);
                } else {
                    // Each of the 16 slots still empty shares the array in slot 2. If slot 2 was
                    // never filled, those slots stay null.
                    for (int i = "".length(); i < (0xe ^ 0x1e); i++) {
                        if (groups[i] == null) {
                            groups[i] = groups["  ".length()];
                        }
                    }
                }
            } else {
                // Older versions read the sequence as plain shorts, and groups is left untouched.
                for (int i = "".length(); i < sequenceLength; i++) {
                    sequence[i] = is.readShort();
                }
            }
        } catch (Exception e) {
        }
    }
}
