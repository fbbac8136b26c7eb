/*
 * Exercises how the client fetches art it lacks. A request packet goes out through a capturing
 * channel, the test plays the server by feeding an answer packet to the listener, and it then
 * checks that the resource is cached, stored and drawn. Image answers are written to the record
 * store as a frame-count byte followed by the PNG, so a cleared in-memory cache is refilled
 * without a new request. Each test starts with an empty ImageCache and a recording channel, and
 * the primary sender is put back afterwards.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;
import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Art the client lacks, asked for and answered: images by name (66) with their record-store cache,
 * a monster's sprite sheet (11), an effect's data (-20) and a sprite slot's image (-32). */
public class ResourcesTest {

    /**
     * Packets the client sent during the current test, in order, filled by the channel installed
     * in capture.
     */
    private final Vector sent = new Vector();

    @BeforeClass
    public static void device() {
        TestSupport.device();
    }

    @Before
    public void capture() {
        // Clearing the in-memory cache keeps one test's images from answering another test's
        // lookups.
        ImageCache.cache.clear();
        PacketSender.getInstance().connection = new PacketChannel() {
            public void send(PacketBuffer buffer) {
                sent.addElement(buffer);
            }
        };
    }

    @After
    public void release() {
        // Restores the primary sender so later tests send through the usual connection.
        PacketSender.getInstance().connection = MessageSender.getPrimaryInstance();
    }

    // a PNG of two frames stacked vertically, the top one red and the bottom one blue
    private static byte[] png() throws Exception {
        // The image is 4 wide and 8 tall, with rows 0-3 red and rows 4-7 blue. Split into 2 frames
        // it gives cells of height 4 whose colour shows which frame was drawn.
        BufferedImage image = new BufferedImage(4, 8, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 4; x++) {
                image.setRGB(x, y, y < 4 ? 0xFF0000 : 0x0000FF);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    // sprite data in CompositeSprite's format: one block (the whole image) and frames of one part that move down
    private static byte[] spriteData(int frames) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] { 1, 0, 0, 0, 4, 8 });
        out.writeShort(frames);
        for (int i = 0; i < frames; i++) {
            out.writeByte(1);
            out.writeShort(0);
            out.writeShort(i);
            out.writeByte(0);
        }
        out.writeShort(frames);
        for (int i = 0; i < frames; i++) {
            out.writeShort(i);
        }
        return bytes.toByteArray();
    }

    /**
     * Writes the tail shared by the 11 and -20 answers after the caller's key bytes: a
     * length-prefixed sprite data block of 40 frames, then a length-prefixed PNG. This is the same
     * int-length-then-bytes layout that ResourceRecord.readBlock reads.
     */
    private static void answer(int type, ByteArrayOutputStream bytes) throws Exception {
        DataOutputStream out = new DataOutputStream(bytes);
        byte[] data = spriteData(40);
        out.writeInt(data.length);
        out.write(data);
        byte[] png = png();
        out.writeInt(png.length);
        out.write(png);
        Flags.getListener().onInput(new PacketBuffer((byte) type, bytes.toByteArray()));
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte so results compare against plain 0xRRGGBB values.
        return rgb[0] & 0xFFFFFF;
    }

    private String requested(int i) throws Exception {
        PacketBuffer request = (PacketBuffer) sent.elementAt(i);
        assertEquals(66, request.type);
        // A type 66 request carries only the image name, read back here with readUTF.
        return new DataInputStream(new ByteArrayInputStream(request.getBytes())).readUTF();
    }

    @Test
    public void recordHoldsTheFrameCountThenThePng() throws Exception {
        byte[] png = png();
        // Stored under "stored" with frame count 2, then read back raw under that name prefixed
        // with ScaledGraphics.scale to check the byte layout.
        ImageCache.writeRecord("stored", (byte) 2, png);
        byte[] record = Actor2.readBytes(ScaledGraphics.scale + "stored");
        assertEquals(2, record[0]);
        byte[] rest = new byte[record.length - 1];
        System.arraycopy(record, 1, rest, 0, rest.length);
        assertArrayEquals(png, rest);

        // getCached rebuilds the slot from the record alone: frame count 2 from the first byte, an
        // 8-pixel-high image from the rest, and no request sent.
        ImageSlot slot = ImageCache.getCached("stored", new NamedTable(""));
        assertEquals(2, slot.frameCount);
        assertEquals(8, slot.image.getHeight());
        assertEquals(0, sent.size());
    }

    @Test
    public void aStoreWithoutItsRecordReadsAsNothingAndIsClosedAgain() throws Exception {
        // A freshly created store with no records makes readBytes meet an empty store, and it
        // returns null.
        RecordStore.openRecordStore("empty", true).closeRecordStore();
        assertNull(Actor2.readBytes("empty"));
        RecordStore.deleteRecordStore("empty");
    }

    @Test
    public void missingImageIsAskedForByNameThenKeptAndDrawn() throws Exception {
        // The first miss returns null and sends exactly one request, naming the image.
        assertNull(ImageUtil.loadTileStrip("door"));
        assertEquals(1, sent.size());
        assertEquals("door", requested(0));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        byte[] png = png();
        out.writeUTF("door");
        // Answer layout: the name, the frame count 2, then the length-prefixed PNG.
        out.writeByte(2);
        out.writeInt(png.length);
        out.write(png);
        Flags.getListener().onInput(new PacketBuffer((byte) 66, bytes.toByteArray()));

        Image target = Image.createImage(4, 4);
        ScaledGraphics g = new ScaledGraphics();
        g.graphics = target.getGraphics();
        // Two frames of an 8-pixel-high image give a cellHeight of 4. Drawing tile 1 shows the
        // lower, blue half, so pixel (2,2) of the 4x4 target is blue.
        TileStrip sheet = ImageUtil.loadTileStrip("door");
        assertEquals(4, sheet.cellHeight);
        sheet.drawTile(1, 0, 0, 0, 0, g);
        assertEquals(0x0000FF, pixel(target, 2, 2));

        // the next start finds it in the record store and asks nothing
        ImageCache.cache.clear();
        assertNotNull(ImageUtil.loadTileStrip("door"));
        assertEquals(1, sent.size());
    }

    @Test
    public void missingImageIsAskedForAgainEvery200Draws() throws Exception {
        // 200 misses produce only one request and the 201st asks again, so a missing name is asked
        // for again once every 200 lookups, not on each draw.
        for (int i = 0; i < 200; i++) {
            ImageUtil.loadTileStrip("window");
        }
        assertEquals(1, sent.size());
        ImageUtil.loadTileStrip("window");
        assertEquals(2, sent.size());
        assertEquals("window", requested(1));
    }

    @Test
    public void entriesUnusedForMoreThan600SecondsArePruned() throws Exception {
        Image image = Image.createImage(1, 1);
        // The clock is set by hand so ages are exact. After exactly 600000 ms the entry that was
        // only cached is dropped, while the one read through getCached stays. One more second
        // drops that one too.
        MainCanvas.currentTime = 1000000L;
        ImageCache.cacheImage("old", image, (byte) 1);
        ImageCache.cacheImage("used", image, (byte) 1);
        ImageCache.getCached("used", ImageCache.cache);
        MainCanvas.currentTime += 600000L;
        ImageCache.pruneStale(ImageCache.cache, 0);
        assertNull(ImageCache.cache.get("old"));
        assertTrue(ImageCache.cache.containsKey("used"));
        MainCanvas.currentTime += 1000L;
        ImageCache.pruneStale(ImageCache.cache, 0);
        assertNull(ImageCache.cache.get("used"));
    }

    @Test
    public void missingSpriteSheetOfAMonsterArrivesAndIsDrawn() throws Exception {
        // Constructing a monster whose sheet is not loaded sends request 11, whose first byte is
        // 70.
        Monster70 monster = new Monster70(5, (short) 20, (short) 30, 0, 80L, 80L, 0);
        PacketBuffer request = (PacketBuffer) sent.lastElement();
        assertEquals(11, request.type);
        assertEquals(70, request.getBytes()[0]);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The answer repeats the byte 70 before the shared data-and-PNG tail.
        bytes.write(70);
        answer(11, bytes);
        // Identity check: the cache entry for 70 and the class-wide sheet are the same object.
        assertTrue(ModelCache.entries[70].sprite == Monster70.spriteSheet);
        Image target = Image.createImage(80, 80);
        ScaledGraphics g = new ScaledGraphics();
        g.graphics = target.getGraphics();
        Camera.width = Camera.height = 80;
        monster.paint(g);
        // The monster is drawn from the red top half of the PNG, checked one pixel inside its
        // position.
        assertEquals(0xFF0000, pixel(target, monster.x + 1, monster.y + 1));
    }

    @Test
    public void missingEffectDataArrivesAndAnimates() throws Exception {
        // Creating effect 58 sends request -20 carrying 58 as a short, and the answer starts with
        // that same short.
        Blast effect = new Blast(58, 10, 10, 0, 0, 0);
        PacketBuffer request = (PacketBuffer) sent.lastElement();
        assertEquals(-20, request.type);
        assertEquals(58, new DataInputStream(new ByteArrayInputStream(request.getBytes())).readShort());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeShort(58);
        answer(-20, bytes);
        Image target = Image.createImage(40, 40);
        ScaledGraphics g = new ScaledGraphics();
        g.graphics = target.getGraphics();
        // After one advance, (11,11) is red. After ten more advances and a white wipe, (11,11) is
        // white and (11,21) red, so the part moved 10 pixels down, one per frame as spriteData
        // sets it.
        effect.advance();
        effect.paint(g);
        int first = pixel(target, 11, 11);
        for (int i = 0; i < 10; i++) {
            effect.advance();
        }
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 40, 40);
        effect.paint(g);
        assertEquals(0xFF0000, first);
        assertEquals(0xFFFFFF, pixel(target, 11, 11));
        assertEquals(0xFF0000, pixel(target, 11, 21));
    }

    @Test
    public void missingSlotIsAskedForByIdThenStoredAndDrawn() throws Exception {
        // Unlike the other tests this one uses a real socket. A server process starts, the shared
        // sender connects with the world listener attached, and the test waits up to 5 s (100 x 50
        // ms) for it to be ready.
        TestSupport server = new TestSupport();
        MessageSender shared = MessageSender.getSharedInstance();
        try {
            shared.setListener(Flags.getListener());
            shared.connect("socket://127.0.0.1:", server.port);
            server.waitFor("keyed from now on", 0);
            for (int t = 0; t < 100 && !shared.isReady(); t++) {
                Thread.sleep(50);
            }
            new MainCanvas();
            Image target = Image.createImage(20, 20);
            ScaledGraphics g = new ScaledGraphics();
            g.graphics = target.getGraphics();
            // Drawing slot 300 without its image, then ticking, sends request -32 for that slot,
            // which the server logs.
            Painter.drawSafe(g, 300, 0, 0, 0, 0);
            Painter.tick();
            server.waitFor("<- -32 image wanted for sprite slot 300", 0);
            // Polls until the slot's image height becomes 12, which shows the server's answer was
            // applied.
            for (int t = 0; t < 100 && ScaledGraphics.getImageHeight(Painter.slotSprites[300].image) != 12; t++) {
                Thread.sleep(50);
            }
            // a new start draws the stored image and asks nothing
            new MainCanvas();
            Painter.drawSafe(g, 300, 0, 0, 0, 0);
            // Two draws after the new start leave missingSprites empty, and the grey pixel shows
            // the stored image was drawn.
            Painter.drawSafe(g, 300, 0, 0, 0, 0);
            assertEquals(0x808080, pixel(target, 5, 5));
            assertEquals(0, Painter.missingSprites.size());
        } finally {
            // Runs even when an assertion fails, so the sender stops and the server process is
            // killed.
            shared.stop();
            server.stop();
        }
    }
}
