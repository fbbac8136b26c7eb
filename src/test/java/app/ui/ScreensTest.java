/*
 * Drives the screens the server opens. Message 110 shows a character list whose right command asks
 * for a new slot, 123 opens the new-character screen, 124 fills the item browser and 125 starts
 * the travel screen. Tests deliver packets straight to the listener, press keys by setting
 * MainCanvas.keys entries and calling handleInput, and read private state by reflection. The
 * canvas and login screen are created once for the class, so static screen state carries over
 * between tests.
 */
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

/** The new-game setup, the collection browser and the transition screen, opened by the server's messages and driven by their keys. */
public class ScreensTest {

    /**
     * Packets sent during the current test, in order.
     */
    private final Vector sent = new Vector();

    @BeforeClass
    public static void device() {
        TestSupport.device();
        // Created once, before any message is delivered, and shared by every test in the class.
        new MainCanvas();
        MainCanvas.loginScreen = new LoginScreen();
    }

    private PacketChannel connection;

    @After
    public void release() {
        PacketSender.getInstance().connection = connection;
    }

    @Before
    public void capture() {
        // Saves the channel in place before the test so release can put it back.
        connection = PacketSender.getInstance().connection;
        PacketSender.getInstance().connection = new PacketChannel() {
            public void send(PacketBuffer buffer) {
                sent.addElement(buffer);
            }
        };
        // A dialog left open by an earlier test would otherwise take the keys.
        MainCanvas.closeDialog();
    }

    private static void deliver(int type, byte[] payload) {
        Flags.getListener().onInput(new PacketBuffer((byte) type, payload));
    }

    private static void press(BaseView view, int key) {
        // Marks the key as pressed in the canvas table and lets the view read it at once. The flag
        // is not cleared afterwards.
        MainCanvas.keys[key] = true;
        view.handleInput();
    }

    /**
     * Reads a declared field even when private. A null target reads a static field.
     */
    private static Object field(Object target, Class type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * Sets the name, presses key 12 and returns the first line of the message that opens. It
     * returns null if closing that message does not leave the canvas without an active dialog.
     */
    private String refusal(NewCharacterScreen screen, String name) throws Exception {
        ((InputField) field(null, NewCharacterScreen.class, "nameField")).setText(name);
        press(screen, 12);
        String[] lines = (String[]) field(MainCanvas.dialog, TimedTextMessage.class, "bubbleLines");
        MainCanvas.closeDialog();
        return MainCanvas.activeDialog == null && lines.length > 0 ? lines[0] : null;
    }

    @Test
    public void theListsNewSlotLeadsToTheNewCharacterScreenWhoseNameMustHaveFiveToFifteenCharacters() throws Exception {
        // Distinct texts show which of the three refusals each name got.
        Texts.msgNameInvalid = "invalid";
        Texts.msgNameTooShort = "short";
        Texts.msgNameTooLong = "long";
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeByte(1);
        out.writeInt(11);
        out.writeUTF("Hero1");
        out.writeShort(0);
        out.writeShort(1);
        out.writeShort(2);
        out.writeLong(5);
        deliver(110, bytes.toByteArray());
        MainCanvas.activeView.rightCommand.execute();
        PacketBuffer slot = (PacketBuffer) sent.lastElement();
        assertEquals(-104, slot.type);
        // Choosing the new slot sends -104 with the int 1 as four big-endian bytes.
        assertArrayEquals(new byte[] { 0, 0, 0, 1 }, slot.getBytes());
        sent.removeAllElements();
        deliver(123, new byte[0]);
        NewCharacterScreen screen = NewCharacterScreen.getInstance();
        assertSame(screen, MainCanvas.activeView);
        // An empty name is invalid, 4 characters are too short and 16 are too long. None of these
        // sends a packet.
        assertEquals("invalid", refusal(screen, ""));
        assertEquals("short", refusal(screen, "Abcd"));
        assertEquals("long", refusal(screen, "Abcdefghijklmnop"));
        assertEquals(0, sent.size());
    }

    private static void tapStage(NewCharacterScreen screen, int stage) {
        MainCanvas.pointerDown = true;
        // Hits the middle of a stage button; stage buttons are 78 wide in a row starting 117 left
        // of centre. For example, stage 1 on a 240-wide screen gives x = 120 - 117 + 78 + 39 =
        // 120.
        MainCanvas.pointerX = MainCanvas.screenWidth / 2 - 117 + 78 * stage + 39;
        MainCanvas.pointerY = 180;
        screen.handleInput();
        MainCanvas.pointerDown = false;
    }

    @Test
    public void startSendsTheNameWithTheChosenModeAndStage() throws Exception {
        deliver(123, new byte[0]);
        NewCharacterScreen screen = (NewCharacterScreen) MainCanvas.activeView;
        ((InputField) field(null, NewCharacterScreen.class, "nameField")).setText("Wanderer");
        // Key 8 moves the focus down until row 1, the mode row, is focused.
        while (((Integer) field(null, NewCharacterScreen.class, "focusRow")).intValue() != 1) {
            press(screen, 8);
        }
        int mode = ((Integer) field(null, NewCharacterScreen.class, "modeIndex")).intValue();
        press(screen, 6);
        // Key 6 moves to the next of three modes, wrapping after the last, and sets the tile set
        // to mode*4+1. For example, mode 2 gives tile set 9.
        assertEquals((mode + 1) % 3, ((Integer) field(null, NewCharacterScreen.class, "modeIndex")).intValue());
        assertEquals((mode + 1) % 3 * 4 + 1, TileMap.tileSet);
        press(screen, 8);
        press(screen, 4);
        tapStage(screen, 1);
        int[] board = TileMap.tileIds;
        // Tapping the stage already chosen leaves the same tileIds array in place, so the board is
        // not rebuilt.
        tapStage(screen, 1);
        assertSame(board, TileMap.tileIds);
        int stage = ((Integer) field(null, NewCharacterScreen.class, "stageIndex")).intValue();
        press(screen, 12);
        assertEquals(1, sent.size());
        PacketBuffer packet = (PacketBuffer) sent.elementAt(0);
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(packet.getBytes()));
        assertEquals(-28, packet.type);
        assertEquals(2, in.readByte());
        assertEquals("Wanderer", in.readUTF());
        assertEquals((mode + 1) % 3, in.readByte());
        // Expected look byte, indexed by mode (row) and stage (column).
        int[][] looks = { { 64, 30, 31 }, { 9, 29, 32 }, { 6, 27, 28 } };
        assertEquals(looks[(mode + 1) % 3][stage], in.readByte());
    }

    @Test
    public void theBrowserPagesThroughFiveCellsAndFilters() throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        // Payload: a short 6, the count 12, then per entry an int id, two strings, an int and
        // seven bytes. The last of those bytes alternates 0 and 1 and is what the filter tests.
        out.writeShort(6);
        out.writeByte(12);
        for (int i = 0; i < 12; i++) {
            out.writeInt(100 + i);
            out.writeUTF("Entry");
            out.writeUTF("" + i);
            out.writeInt(i);
            out.write(new byte[] { 1, 2, 5, 70, 0, 1, (byte) (i % 2) });
        }
        deliver(124, bytes.toByteArray());
        ItemBrowser browser = (ItemBrowser) MainCanvas.activeView;
        int[] cells = (int[]) field(null, ItemBrowser.class, "cellItems");
        // cells is the browser's own array, so each later assert sees its current contents.
        assertArrayEquals(new int[] { 100, 101, 102, 103, 104 }, cells);
        press(browser, 6);
        press(browser, 6);
        press(browser, 6);
        assertArrayEquals(new int[] { 105, 106, 107, 108, 109 }, cells);
        assertEquals(0, ((Integer) field(browser, ItemBrowser.class, "cellIndex")).intValue());
        for (int i = 0; i < 6; i++) {
            press(browser, 6);
        }
        // The last page holds 110 and 111 and marks its unused cells -1, yet four more presses
        // still move the cell index to 4.
        assertArrayEquals(new int[] { 110, 111, -1, -1, -1 }, cells);
        for (int i = 0; i < 4; i++) {
            press(browser, 6);
        }
        assertEquals(4, ((Integer) field(browser, ItemBrowser.class, "cellIndex")).intValue());
        browser.update();
        // After key 8, five presses of key 4 leave the browser on the page 105-109.
        press(browser, 8);
        press(browser, 4);
        press(browser, 4);
        press(browser, 4);
        press(browser, 4);
        press(browser, 4);
        assertArrayEquals(new int[] { 105, 106, 107, 108, 109 }, cells);
        press(browser, 12);
        // Key 12 keeps only entries whose last byte is 1, the odd ids. That leaves six entries,
        // which fill two pages of five.
        assertArrayEquals(new int[] { 101, 103, 105, 107, 109 }, cells);
        assertEquals(2, ((Integer) field(browser, ItemBrowser.class, "pageCount")).intValue());
        browser.update();
        press(browser, 5);
        PacketBuffer packet = (PacketBuffer) sent.lastElement();
        assertEquals(-99, packet.type);
        // Key 5 sends -99 with the byte 1 followed by the selected id 101 as an int.
        assertArrayEquals(new byte[] { 1, 0, 0, 0, 101 }, packet.getBytes());
        // Delivering the list again shows the unfiltered first page.
        deliver(124, bytes.toByteArray());
        assertArrayEquals(new int[] { 100, 101, 102, 103, 104 }, cells);
        press(browser, 13);
        assertSame(WorldScreen.getInstance(), MainCanvas.activeView);
    }

    @Test
    public void theJourneySendsItsMiddleOnce() throws Exception {
        // 200 updates of the travel screen send exactly one packet, type -33, rather than one per
        // frame.
        deliver(125, new byte[] { 1, 0, 0, 0, 4 });
        TravelScreen journey = (TravelScreen) MainCanvas.activeView;
        for (int i = 0; i < 200; i++) {
            journey.update();
        }
        assertEquals(1, sent.size());
        assertEquals(-33, ((PacketBuffer) sent.elementAt(0)).type);
    }
}
