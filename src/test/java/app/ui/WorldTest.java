/*
 * Plays the server for the world screen. Each test builds a payload with start and out, hands it
 * to the listener with deliver, then checks world state or the packets the client sent. Before
 * each test, message 111 enters a 40-wide map with the player at (X, Y) and all held keys are
 * cleared, so every test starts from the same place. frames runs world updates while bumping the
 * frame counter. After the class, the primary sender is restored and the world is reset.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The world as the server drives it: each message the listener handles, and walking the map. */
public class WorldTest {

    /**
     * Player start in pixels on a grid of 24: X = 5*24+12 = 132, Y = 6*24+20 = 164.
     */
    static final int X = 5 * 24 + 12;
    static final int Y = 6 * 24 + 20;

    private final Vector sent = new Vector();

    /**
     * Payload under construction; start replaces it and deliver sends its current bytes.
     */
    private ByteArrayOutputStream bytes;

    private DataOutputStream out;

    /**
     * Starts a fresh payload, which out then appends to until deliver sends it.
     */
    private DataOutputStream start() {
        bytes = new ByteArrayOutputStream();
        return out = new DataOutputStream(bytes);
    }

    private static DataInputStream read(PacketBuffer sent) {
        return new DataInputStream(new ByteArrayInputStream(sent.getBytes()));
    }

    private void deliver(int type) {
        Flags.getListener().onInput(new PacketBuffer((byte) type, bytes.toByteArray()));
    }

    @BeforeClass
    public static void device() {
        TestSupport.device();
        new MainCanvas();
    }

    @AfterClass
    public static void leaveMap() {
        PacketSender.getInstance().connection = MessageSender.getPrimaryInstance();
        WorldScreen.ready = false;
        Camera.x = Camera.y = 0;
    }

    @Before
    public void enterMap() throws IOException {
        // Fixes the screen at 240x300 so walking and camera results do not depend on the emulated
        // device.
        MainCanvas.viewWidth = MainCanvas.screenWidth = 240;
        MainCanvas.viewHeight = MainCanvas.screenHeight = 300;
        PacketSender.getInstance().connection = new PacketChannel() {
            public void send(PacketBuffer buffer) {
                sent.addElement(buffer);
            }
        };
        // Message 111: a short, then the player's id 10, name, x and y, followed by the map's
        // fields. The first test relies on flag 2 at x 24 and flag 0x40 at (504, 216).
        start().writeShort(1);
        out.writeByte(1);
        out.writeInt(10);
        out.writeUTF("Hero");
        out.writeShort(X);
        out.writeShort(Y);
        out.writeByte(0);
        out.writeByte(2);
        out.writeInt(2);
        out.writeByte(1);
        out.writeByte(2);
        out.writeInt(0x40);
        out.writeByte(1);
        out.writeByte(3);
        deliver(111);
        // A key still held from one test would keep the player walking in the next.
        for (int i = 0; i < MainCanvas.keysHeld.length; i++) {
            MainCanvas.keysHeld[i] = false;
        }
    }

    // 115's fields, which 126 begins with: I id, B type, S template, its kind, name and parts, S x, S y
    private void npc(int id, int x) throws IOException {
        start().writeInt(id);
        out.writeByte(1);
        out.writeShort(0);
        out.writeByte(7);
        out.writeUTF("Guard");
        out.writeShort(0);
        out.writeShort(1);
        out.writeShort(2);
        // Only x varies per call, so each NPC stands on the player's row at a chosen distance.
        out.writeShort(x);
        out.writeShort(Y);
    }

    private static void frames(int n) {
        for (int i = 0; i < n; i++) {
            WorldScreen.getInstance().update();
            ++MainCanvas.frameCounter;
        }
    }

    @Test
    public void enteringAMapPlacesThePlayerAndWallsStopIt() throws IOException {
        AnimatedSprite player = AnimatedSprite.getInstance();
        assertSame(WorldScreen.getInstance(), MainCanvas.activeView);
        assertEquals(40, TileMap.mapWidth);
        assertEquals("Hero", player.name);
        assertEquals(X, player.x);
        assertTrue(TileMap.hasFlags(24, Y, 2));
        assertTrue(TileMap.hasFlags(21 * 24, 9 * 24, 0x40));
        // Walking left for 40 frames stops at x 48, next to the flagged tile at 24. Walking right
        // for 60 frames stops at 10*24-4 = 236.
        MainCanvas.instance.keyPressed(-3);
        frames(40);
        assertEquals(48, player.x);
        MainCanvas.instance.keyReleased(-3);
        MainCanvas.instance.keyPressed(-4);
        frames(60);
        assertEquals(10 * 24 - 4, player.x);
        MainCanvas.instance.keyReleased(-4);
        MainCanvas.instance.keyPressed(-2);
        frames(5);
        // Five frames down move 20 pixels. The last -7 packet carries a byte, then the player's x
        // and y as shorts.
        assertEquals(Y + 20, player.y);
        PacketBuffer last = (PacketBuffer) sent.lastElement();
        assertEquals(-7, last.type);
        DataInputStream in = read(last);
        in.readByte();
        assertEquals(player.x, in.readShort());
        assertEquals(player.y, in.readShort());
    }

    @Test
    public void charactersAppearMoveAndLeave() throws IOException {
        start().writeInt(2);
        out.writeUTF("Traveller");
        out.writeShort(X + 48);
        out.writeShort(Y);
        out.writeByte(1);
        // Message 112 adds character 2 two tiles to the right; 113 moves it a further tile and ten
        // frames finish the move; 114 removes it by id.
        deliver(112);
        AnimatedSprite other = World.findById(2);
        assertNotNull(other);
        start().writeInt(2);
        out.writeShort(X + 72);
        out.writeShort(Y);
        deliver(113);
        frames(10);
        assertEquals(X + 72, other.x);
        start().writeInt(2);
        deliver(114);
        assertNull(World.findById(2));
    }

    @Test
    public void anNpcIsSelectedNearbyAndFireSendsItsAction() throws IOException {
        npc(1000, X + 30);
        deliver(115);
        // One frame selects the NPC 30 pixels away. Fire then sends -45 with byte 20, six skipped
        // bytes and the NPC's x.
        frames(1);
        Npc npc = World.findNpc(1000);
        assertSame(npc, AnimatedSprite.getInstance().selectedNpc);
        WorldScreen.getInstance().centerCommand.execute();
        PacketBuffer action = (PacketBuffer) sent.lastElement();
        assertEquals(-45, action.type);
        DataInputStream in = read(action);
        assertEquals(20, in.readByte());
        in.skip(6);
        assertEquals(X + 30, in.readShort());
        start().writeInt(1000);
        deliver(114);
        // After 114 removes the NPC, the next frame also clears the player's selection.
        frames(1);
        assertNull(World.findNpc(1000));
        assertNull(AnimatedSprite.getInstance().selectedNpc);
    }

    @Test
    public void aMessageIsQueuedForTheBubble() throws IOException {
        start().writeUTF("Welcome");
        out.writeByte(0);
        deliver(116);
        MessageQueue text = WorldScreen.speechBubble.queue;
        assertEquals("Welcome", ((QueuedMessage) text.items.lastElement()).text);
        // The line is queued, but loaded is still false right after delivery.
        assertFalse(WorldScreen.speechBubble.loaded);
    }

    @Test
    public void aTimedObjectCountsDownAndSendsItsEnd() throws IOException {
        npc(1001, X - 48);
        // Message 126 adds the timed object's own fields after the NPC's. The byte 2 returns as
        // the first byte of the -34 packet.
        out.writeInt(1);
        out.writeByte(2);
        out.writeByte(4);
        out.writeShort(220);
        out.writeUTF("Chest");
        out.write(new byte[8]);
        deliver(126);
        TimedObject timed = (TimedObject) World.findNpc(1001);
        frames(1);
        // After one frame the countdown is already 0 but no -34 is sent yet. Within twenty more
        // frames it is sent.
        assertEquals(0, timed.countdown);
        assertNull(sentOf(-34));
        frames(20);
        assertEquals(2, read(sentOf(-34)).readByte());
    }

    private PacketBuffer sentOf(int type) {
        for (int i = 0; i < sent.size(); i++) {
            if (((PacketBuffer) sent.elementAt(i)).type == type) {
                return (PacketBuffer) sent.elementAt(i);
            }
        }
        return null;
    }

    @Test
    public void aBuffCountsDownAndExpires() throws Exception {
        start().writeShort(3);
        out.writeInt(2);
        out.writeUTF("Haste");
        // Message 117 starts timer kind 3 at 2 seconds. It counts wall-clock time, so the test
        // sleeps just over a second before each frame: 2 becomes 1, then the timer is gone.
        deliver(117);
        TimedEffect buff = TimedEffect.findTimerByKind(3);
        assertEquals(2, buff.seconds);
        Thread.sleep(1050);
        frames(1);
        assertEquals(1, buff.seconds);
        Thread.sleep(1050);
        frames(1);
        assertNull(TimedEffect.findTimerByKind(3));
    }

    @Test
    public void aDroppedItemTakesItsTemplateAndFliesToThePlayerWhenPickedUp() throws IOException {
        start().writeByte(1);
        out.writeShort(7);
        out.writeByte(1);
        out.writeByte(0);
        out.writeUTF("Gem");
        out.writeUTF("");
        out.writeByte(0);
        out.writeInt(50);
        out.writeShort(31);
        out.writeShort(0);
        out.writeBoolean(false);
        // Message 127 defines template 7 with icon slot 31. Message 119 then drops item 1 of that
        // template at (X+100, Y-24), heading for (X+72, Y).
        deliver(127);
        start().writeInt(1);
        out.writeShort(7);
        out.writeShort(X + 100);
        out.writeShort(Y - 24);
        out.writeShort(X + 72);
        out.writeShort(Y);
        deliver(119);
        assertEquals(1, WorldScreen.droppedItems.size());
        assertEquals(X + 100, ((DroppedItem) WorldScreen.droppedItems.elementAt(0)).currX);
        frames(10);
        DroppedItem item = (DroppedItem) WorldScreen.droppedItems.elementAt(0);
        // Ten frames complete the fall to (X+72, Y). After 120 picks it up, ten more frames empty
        // the list.
        assertEquals(X + 72, item.currX);
        assertEquals(31, item.template.iconSlot);
        start().writeInt(1);
        deliver(120);
        frames(10);
        assertEquals(0, WorldScreen.droppedItems.size());
    }

    @Test
    public void theCharacterListOpensAndSelectingSendsTheId() throws IOException {
        start().writeByte(1);
        out.writeInt(11);
        out.writeUTF("Hero1");
        out.writeShort(0);
        out.writeShort(1);
        out.writeShort(2);
        out.writeLong(5);
        deliver(110);
        assertTrue(MainCanvas.activeView instanceof CharacterList);
        assertEquals("Hero1", CharacterList.characters[0].name);
        // The left command selects character 11 and sends -104 carrying that id as an int.
        MainCanvas.activeView.leftCommand.execute();
        PacketBuffer select = (PacketBuffer) sent.lastElement();
        assertEquals(-104, select.type);
        assertEquals(11, read(select).readInt());
    }

    @Test
    public void theChatKeyOpensThePromptWhoseLeftKeySendsTheLine() throws IOException {
        WorldScreen world = WorldScreen.getInstance();
        ChatPrompt prompt = ChatPrompt.getInstance();
        // With no pointer, key -7 toggles the chat prompt.
        MainCanvas.hasPointer = false;
        MainCanvas.instance.keyPressed(-7);
        world.handleInput();
        assertTrue(prompt.active);
        MainCanvas.instance.keyPressed('h');
        MainCanvas.instance.keyPressed('i');
        // Typed characters go to the prompt, and -6 sends them as packet 44 holding "hi" as a UTF
        // string.
        MainCanvas.instance.keyPressed(-6);
        world.handleInput();
        PacketBuffer line = (PacketBuffer) sent.lastElement();
        assertEquals(44, line.type);
        assertEquals("hi", read(line).readUTF());
        MainCanvas.instance.keyPressed(-7);
        world.handleInput();
        assertFalse(prompt.active);
    }

    @Test
    public void theJoystickPressesDownWithASideOnTheLowerDiagonals() {
        // Input mode 1 enables the on-screen joystick; every touch point is filled in first.
        World.inputMode = 1;
        for (int i = 0; i < MainCanvas.points.length; i++) {
            MainCanvas.points[i] = new Point();
        }
        Joystick stick = new Joystick();
        MainCanvas.pointerDown = true;
        MainCanvas.pointerUp = false;
        // Pressed at (50,200) and dragged 20 right and 20 down, the lower diagonal holds keys 6
        // and 8. Dragging 20 left instead holds 4 and 8.
        MainCanvas.pressX = 50;
        MainCanvas.pressY = 200;
        MainCanvas.pointerX = 70;
        MainCanvas.pointerY = 220;
        stick.update();
        assertTrue(MainCanvas.keysHeld[6] && MainCanvas.keysHeld[8] && !MainCanvas.keysHeld[4]);
        MainCanvas.pointerX = 30;
        stick.update();
        assertTrue(MainCanvas.keysHeld[4] && MainCanvas.keysHeld[8] && !MainCanvas.keysHeld[6]);
        // One more update after release leaves the stick released before input mode is put back
        // for the other tests.
        MainCanvas.pointerDown = false;
        stick.update();
        World.inputMode = 0;
    }
}
