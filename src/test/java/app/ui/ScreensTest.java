package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The new-game setup, the collection browser and the transition screen, driven by their keys. */
public class ScreensTest {

    private final Vector sent = new Vector();

    @BeforeClass
    public static void device() {
        TestSupport.device();
        new Config();
        Config.menuScreen = new AppCanvas();
    }

    private Visitor connection;

    @After
    public void release() {
        PacketSender.getInstance().connection = connection;
    }

    @Before
    public void capture() {
        connection = PacketSender.getInstance().connection;
        PacketSender.getInstance().connection = new Visitor() {
            public void visit(PacketBuffer buffer) {
                sent.addElement(buffer);
            }
        };
        Config.closeDialog();
    }

    private static void press(BaseView view, int key) {
        Config.keys[key] = true;
        view.handleInput();
    }

    private static Object field(Object target, Class type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private String refusal(GameCanvas screen, String name) throws Exception {
        ((TextInputScreen) field(null, GameCanvas.class, "brushState")).setText(name);
        press(screen, 12);
        String[] lines = (String[]) field(Config.dialog, TimedTextMessage.class, "bubbleLines");
        Config.closeDialog();
        return Config.currentTarget == null && lines.length > 0 ? lines[0] : null;
    }

    @Test
    public void theNameMustHaveFiveToFifteenCharacters() throws Exception {
        Texts.msgNameInvalid = "invalid";
        Texts.msgNameTooShort = "short";
        Texts.msgNameTooLong = "long";
        GameCanvas screen = GameCanvas.getInstance();
        screen.show();
        assertEquals("invalid", refusal(screen, ""));
        assertEquals("short", refusal(screen, "Abcd"));
        assertEquals("long", refusal(screen, "Abcdefghijklmnop"));
        assertEquals(0, sent.size());
    }

    @Test
    public void startSendsTheNameWithTheChosenModeAndStage() throws Exception {
        GameCanvas screen = GameCanvas.getInstance();
        screen.show();
        ((TextInputScreen) field(null, GameCanvas.class, "brushState")).setText("Wanderer");
        while (((Integer) field(null, GameCanvas.class, "columnStart")).intValue() != 1) {
            press(screen, 8);
        }
        int mode = ((Integer) field(null, GameCanvas.class, "scaleFactor")).intValue();
        press(screen, 6);
        assertEquals((mode + 1) % 3, ((Integer) field(null, GameCanvas.class, "scaleFactor")).intValue());
        assertEquals((mode + 1) % 3 * 4 + 1, ArrayOps.tileSet);
        press(screen, 8);
        press(screen, 4);
        int stage = ((Integer) field(null, GameCanvas.class, "tileIndex")).intValue();
        press(screen, 12);
        assertEquals(1, sent.size());
        PacketBuffer packet = (PacketBuffer) sent.elementAt(0);
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(packet.getBytes()));
        assertEquals(-28, packet.type);
        assertEquals(2, in.readByte());
        assertEquals("Wanderer", in.readUTF());
        assertEquals((mode + 1) % 3, in.readByte());
        int[][] looks = { { 64, 30, 31 }, { 9, 29, 32 }, { 6, 27, 28 } };
        assertEquals(looks[(mode + 1) % 3][stage], in.readByte());
    }

    @Test
    public void theBrowserPagesThroughFiveCellsAndFilters() throws Exception {
        closed2 browser = closed2.getInstance();
        ItemList items = new ItemList("");
        for (int i = 0; i < 12; i++) {
            Frame item = new Frame();
            item.depth = 100 + i;
            item.direction = (byte) (i % 2);
            items.addElement(item);
        }
        browser.setItems(items, 0, 0);
        browser.show();
        int[] cells = (int[]) field(null, closed2.class, "deltas");
        assertArrayEquals(new int[] { 100, 101, 102, 103, 104 }, cells);
        press(browser, 6);
        press(browser, 6);
        press(browser, 6);
        assertArrayEquals(new int[] { 105, 106, 107, 108, 109 }, cells);
        assertEquals(0, ((Integer) field(browser, closed2.class, "cellIndex")).intValue());
        for (int i = 0; i < 6; i++) {
            press(browser, 6);
        }
        assertArrayEquals(new int[] { 110, 111, -1, -1, -1 }, cells);
        for (int i = 0; i < 4; i++) {
            press(browser, 6);
        }
        assertEquals(4, ((Integer) field(browser, closed2.class, "cellIndex")).intValue());
        press(browser, 4);
        press(browser, 4);
        press(browser, 4);
        press(browser, 4);
        press(browser, 4);
        assertArrayEquals(new int[] { 105, 106, 107, 108, 109 }, cells);
        press(browser, 12);
        assertArrayEquals(new int[] { 101, 103, 105, 107, 109 }, cells);
        assertEquals(2, ((Integer) field(browser, closed2.class, "pageCount")).intValue());
        browser.update();
        press(browser, 5);
        PacketBuffer packet = (PacketBuffer) sent.lastElement();
        assertEquals(-99, packet.type);
        assertArrayEquals(new byte[] { 1, 0, 0, 0, 101 }, packet.getBytes());
        press(browser, 13);
        assertSame(GameScreen2.getInstance(), Config.activeStep);
    }
}
