/*
 * Hand-built server messages go into Flags.getListener().onInput, and the resulting Actor objects
 * are ticked to check when damage lands, how a leap moves, dying and removal, and projectile
 * flight. packet() starts a fresh static buffer and receive() hands everything written since as
 * the payload of one typed PacketBuffer, so each message must be written completely between the
 * two calls. enterWorld resets World, the effect and projectile lists and the player before every
 * test, installs a channel that records outgoing packets and sends a 106 message. appear() and
 * attack() build the 101 and 103 messages most tests use.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Monsters, their attacks and projectiles, driven by the server's messages as the listener joins them. */
public class CombatTest {

    /**
     * Assigned to player.id and written as the target id in attack messages.
     */
    private static final int PLAYER = 1;

    private AnimatedSprite player;

    /**
     * Shared by packet() and receive(). Each packet() call discards the previous message's bytes.
     */
    private static DataOutputStream out;

    private static ByteArrayOutputStream bytes;

    /**
     * Filled by the recording channel that enterWorld installs.
     */
    private final Vector sent = new Vector();

    @BeforeClass
    public static void device() {
        TestSupport.device();
    }

    private static DataOutputStream packet() {
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
        return out;
    }

    private static void receive(int type) {
        // The whole byte array becomes the payload; the listener parses it according to the type.
        Flags.getListener().onInput(new PacketBuffer((byte) type, bytes.toByteArray()));
    }

    @Before
    public void enterWorld() throws IOException {
        // Outgoing packets are recorded instead of sent, so a test can inspect what the client
        // asked for.
        PacketSender.getInstance().connection = new PacketChannel() {
            public void send(PacketBuffer buffer) {
                sent.addElement(buffer);
            }
        };
        Util.initTables();
        World.clear();
        Component.projectiles.removeAllElements();
        Component.effects.removeAllElements();
        player = AnimatedSprite.getInstance();
        player.id = PLAYER;
        player.place(200, 200);
        // With 100 hp, an attack of 7 leaves exactly 93.
        player.hp = player.maxHp = 100L;
        DataOutputStream p = packet();
        // Each entry is written as a short id, a frame count of 2 and, for each frame, three
        // shorts: the frame number and two zeros.
        int[] effects = { 70, 80, 81, 102, 167 };
        p.writeByte(effects.length);
        for (int i = 0; i < effects.length; i++) {
            p.writeShort(effects[i]);
            p.writeShort(2);
            for (int f = 1; f <= 2; f++) {
                p.writeShort(f);
                p.writeShort(0);
                p.writeShort(0);
            }
        }
        p.writeByte(1);
        p.writeByte(24);
        p.writeShort(1024);
        p.writeByte(2);
        p.writeByte(0);
        p.writeByte(2);
        for (int i = 0; i < 8; i++) {
            p.writeShort(3);
        }
        p.writeByte(1);
        for (int i = 0; i < 6; i++) {
            p.writeShort(4);
        }
        receive(106);
    }

    /**
     * The two longs are both 80, so a later hp of 40 reads as 50 percent.
     */
    private static Actor appear(int kind, int id, int x) throws IOException {
        DataOutputStream p = packet();
        p.writeByte(kind);
        p.writeInt(id);
        p.writeShort(x);
        p.writeShort(200);
        p.writeLong(80L);
        p.writeLong(80L);
        p.writeByte(0);
        receive(101);
        // Relies on the 101 message appending the new actor to World.actors.
        return (Actor) World.actors.lastElement();
    }

    /**
     * The layout is: attacker id, attack type, a short that is 0 here, a byte 1, the PLAYER target
     * and the damage. The leap test puts 190 in the short and the monster ends at x 190.
     */
    private static void attack(int id, int type, int damage) throws IOException {
        DataOutputStream p = packet();
        p.writeInt(id);
        p.writeByte(type);
        p.writeShort(0);
        p.writeByte(1);
        p.writeInt(PLAYER);
        p.writeInt(damage);
        receive(103);
    }

    /**
     * Returns the 1-based tick on which player.hp first changes, or -1 if it is unchanged after
     * limit ticks.
     */
    private int ticksUntilHit(Actor monster, int limit) {
        long hp = player.hp;
        for (int tick = 1; tick <= limit; tick++) {
            monster.tick();
            if (player.hp != hp) {
                return tick;
            }
        }
        return -1;
    }

    @Test
    public void eachMonsterDealsItsDamageOnTheKeyFrame() throws IOException {
        // kind, attack type, tick of the key frame
        int[][] attacks = { { 71, 3, 8 }, { 71, 4, 8 }, { 70, 1, 18 }, { 70, 2, 13 }, { 72, 0, 8 }, { 72, 2, 12 } };
        // Each row gets its own id, 10 + i, so each attack message reaches only the monster just
        // created.
        for (int i = 0; i < attacks.length; i++) {
            Actor monster = appear(attacks[i][0], 10 + i, 150);
            for (int idle = 0; idle < 9; idle++) {
                monster.tick();
            }
            // hp is reset for each monster, so every row expects 100 - 7 = 93, and exactly one hit
            // before the key frame tick is found.
            player.hp = 100L;
            attack(10 + i, attacks[i][1], 7);
            assertEquals("monster " + attacks[i][0] + " attack " + attacks[i][1], attacks[i][2], ticksUntilHit(monster, 30));
            assertEquals(93L, player.hp);
            // Despite its name, ticksUntilIdle returns monster.state after a fixed 40 ticks, not a
            // count; every attack must settle in state 2.
            assertEquals(2, ticksUntilIdle(monster));
        }
    }

    private static int ticksUntilIdle(Actor monster) {
        for (int tick = 0; tick < 40; tick++) {
            monster.tick();
        }
        return monster.state;
    }

    @Test
    public void aMissingSpriteSheetIsAskedFor() throws IOException {
        appear(71, 5, 150);
        // Appearing as kind 71 makes the client send a type 11 request whose first payload byte is
        // that kind.
        PacketBuffer request = (PacketBuffer) sent.lastElement();
        assertEquals(11, request.type);
        assertEquals(71, request.getBytes()[0]);
    }

    @Test
    public void monster70LeapLandsWithTheScreenShake() throws IOException {
        Actor monster = appear(70, 20, 150);
        // Reset so that the 10 checked at the end comes from this landing.
        MainCanvas.shakeTime = 0;
        DataOutputStream p = packet();
        p.writeInt(20);
        p.writeByte(3);
        p.writeShort(190);
        p.writeByte(1);
        p.writeInt(PLAYER);
        p.writeInt(0);
        receive(103);
        int ticks = 0;
        // Capped at 200 ticks. While in state 4, the monster's y must never exceed the 200 it
        // started at.
        while (monster.state == 4 && ticks < 200) {
            monster.tick();
            ticks++;
            assertTrue(monster.y <= 200);
        }
        assertEquals(2, monster.state);
        assertEquals(190, monster.x);
        assertEquals(200, monster.y);
        assertEquals(10, MainCanvas.shakeTime);
    }

    @Test
    public void aMonsterDiesAtZeroHpAndLeaves() throws IOException {
        Actor monster = appear(72, 30, 150);
        DataOutputStream p = packet();
        p.writeInt(30);
        // 40 of the 80 given at appearance is 50 percent, and the monster is not yet dying.
        p.writeLong(40L);
        receive(104);
        assertEquals(50, monster.hpPercent);
        assertFalse(monster.isDying());
        p = packet();
        p.writeInt(30);
        p.writeLong(0L);
        receive(104);
        assertTrue(monster.isDying());
        int effects = Component.effects.size();
        // Ten ticks, each with frameCounter advanced, must add at least one effect while the
        // monster dies.
        for (int i = 0; i < 10; i++) {
            MainCanvas.frameCounter++;
            monster.tick();
        }
        assertTrue(Component.effects.size() > effects);
        p = packet();
        p.writeInt(30);
        // A 102 message carrying only the id removes the actor.
        receive(102);
        assertFalse(World.actors.contains(monster));
    }

    @Test
    public void aProjectileFliesToItsTargetAndHits() throws Exception {
        // Spawned at x 40, 160 px from the player at x 200.
        Actor monster = appear(72, 40, 40);
        attack(40, 1, 9);
        for (int tick = 0; tick < 8; tick++) {
            monster.tick();
        }
        // Eight ticks launch one projectile but do no damage yet; the 9 points land only when the
        // projectile arrives.
        assertEquals(1, Component.projectiles.size());
        assertEquals(100L, player.hp);
        int steps = 0;
        java.lang.reflect.Field trail = Projectile.class.getDeclaredField("trail");
        trail.setAccessible(true);
        while (Component.projectiles.size() > 0 && steps < 100) {
            Component projectile = (Component) Component.projectiles.elementAt(0);
            projectile.update();
            steps++;
            // While the projectile is still flying, its private trail must hold exactly two points
            // after every update.
            assertTrue(Component.projectiles.size() == 0 || ((Vector) trail.get(projectile)).size() == 2);
        }
        assertEquals(91L, player.hp);
        // Arrival must take more than 3 and fewer than 60 updates.
        assertTrue("reached the target in " + steps + " steps", steps > 3 && steps < 60);
    }
}
