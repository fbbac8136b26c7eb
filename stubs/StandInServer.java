/*
 * STAND-IN for the game's server, which is not rebuilt. It speaks the client's wire protocol on
 * loopback so that the client can run: it reads the client's frames, logs every packet with its
 * decoded fields, answers the handshake with the session key (-27) and answers the requests it
 * knows, each answer computed from what the client sent.
 * Start: java stubs/StandInServer.java <port>
 *
 * Frames, both ways: [type][length: 2 bytes big-endian][payload]; the client's big frames (BIG)
 * carry a 3-byte length instead, little-endian, each byte sent as (value - 128). After -27 every
 * byte is XORed with the key, a separate key index per direction.
 * -27 (handshake): B n, n key bytes, U title (the text the client's panel shows), I order, B flag (1: show
 * the panel).
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;
import java.util.Vector;

public class StandInServer implements Runnable {

    static final int[] BIG = { -32, -66, 11, -67, -74, -87, 66 };

    private static final Random random = new Random();

    private static int sessions;

    private static final long START = System.currentTimeMillis();

    private final Socket socket;

    private final DataInputStream in;

    private final DataOutputStream out;

    private final int session;

    private byte[] key;

    private int readIndex;

    private int writeIndex;

    private Vector heldFrames;

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("stand-in server listening on " + server.getLocalSocketAddress());
        while (true) {
            Socket socket = server.accept();
            new Thread(new StandInServer(socket, ++sessions)).start();
        }
    }

    StandInServer(Socket socket, int session) throws IOException {
        this.socket = socket;
        this.session = session;
        this.in = new DataInputStream(socket.getInputStream());
        this.out = new DataOutputStream(socket.getOutputStream());
    }

    public void run() {
        log("connected from " + socket.getRemoteSocketAddress());
        try {
            while (true) {
                readFrame();
            }
        } catch (IOException e) {
            log("connection closed (" + e + ")");
        }
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    private int read() throws IOException {
        byte b = in.readByte();
        if (key != null) {
            b ^= key[readIndex];
            readIndex = (readIndex + 1) % key.length;
        }
        return b;
    }

    private void readFrame() throws IOException {
        int type = read();
        int length = (read() & 0xFF) << 8 | read() & 0xFF;
        byte[] payload = new byte[length];
        for (int i = 0; i < length; i++) {
            payload[i] = (byte) read();
        }
        if (heldFrames != null) {
            heldFrames.addElement(new Object[] { Integer.valueOf(type), payload });
        } else {
            handle(type, payload);
        }
    }

    synchronized void send(Packet packet) throws IOException {
        byte[] payload = packet.bytes();
        int n = payload.length;
        boolean big = false;
        for (int i = 0; i < BIG.length; i++) {
            big |= BIG[i] == packet.type;
        }
        write(packet.type);
        if (big) {
            write((n & 0xFF) - 128);
            write((n >> 8 & 0xFF) - 128);
            write((n >> 16 & 0xFF) - 128);
        } else {
            write(n >> 8);
            write(n);
        }
        for (int i = 0; i < n; i++) {
            write(payload[i]);
        }
        out.flush();
        log("-> " + packet.type + " (" + n + " bytes" + (key != null ? ", keyed" : "") + ")");
    }

    private void write(int b) throws IOException {
        if (key != null) {
            b ^= key[writeIndex];
            writeIndex = (writeIndex + 1) % key.length;
        }
        out.writeByte(b);
    }

    private void handle(int type, byte[] payload) throws IOException {
        DataInputStream p = new DataInputStream(new ByteArrayInputStream(payload));
        switch (type) {
        case -29:
            onAccount(p, payload);
            break;
        case -120:
            log("<- -120 keep-alive");
            break;
        case -121:
            log("<- -121 flush");
            break;
        case -104:
            onSelectCharacter(p.readInt());
            break;
        case -7:
            onMove(p);
            break;
        case -45:
            onAction(p, payload);
            break;
        case -63:
            log("<- -63 timed object tapped, byte " + p.readByte());
            break;
        case -34:
            onTimeUp(p.readByte());
            break;
        case 44:
            onChat(p.readUTF());
            break;
        case 54:
            onPlayerAttack(p);
            break;
        case 66:
            onImage(p.readUTF());
            break;
        case 11:
            onSpriteSheet(p.readByte());
            break;
        case -20:
            onEffect(p.readShort());
            break;
        case -32:
            onSlot(p.readShort());
            break;
        case -28:
            onTagged(p, payload);
            break;
        case -33:
            onTransitionMiddle();
            break;
        case -99:
            onCollection(p);
            break;
        default:
            log("<- " + type + " " + hex(payload, 0));
        }
    }

    // -29: a sub-id byte, then the fields of that request (2 = the handshake).
    private void onAccount(DataInputStream p, byte[] payload) throws IOException {
        int subId = p.readByte();
        switch (subId) {
        case 2:
            onHandshake(p, payload);
            break;
        case 0:
            onAccountLogin(p);
            break;
        case 1:
            onRegister(p);
            break;
        default:
            log("<- -29 sub-id " + subId + " " + hex(payload, 1));
        }
    }

    private void onHandshake(DataInputStream p, byte[] payload) throws IOException {
        int firstByte = p.readByte();
        int packetType = p.readByte();
        boolean unused = p.readBoolean();
        int width = p.readInt();
        int height = p.readInt();
        boolean textFlag = p.readBoolean();
        boolean debug = p.readBoolean();
        String platform = p.readUTF();
        String resource = p.available() >= 2 ? p.readUnsignedShort() + " bytes" : "none";
        log("<- -29 handshake: firstByte=" + firstByte + " packetType=" + packetType + " flag=" + unused
                + " screen=" + width + "x" + height + " textFlag=" + textFlag + " debug=" + debug
                + " platform=\"" + platform + "\" resource=" + resource);
        if (key != null) {
            return;
        }
        // frames the client queued before it can have the key still come plain: read them now,
        // answer them after the key
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        heldFrames = new Vector();
        while (in.available() > 0) {
            readFrame();
        }
        Vector frames = heldFrames;
        heldFrames = null;
        byte[] raw = new byte[8];
        random.nextBytes(raw);
        Packet reply = new Packet(-27);
        reply.writeByte(raw.length);
        reply.write(raw);
        reply.writeUTF("Stand-in server: no real world behind it. Session " + session + ".");
        reply.writeInt(session);
        reply.writeByte(1);
        send(reply);
        byte[] chained = raw.clone();
        for (int i = 0; i + 1 < chained.length; i++) {
            chained[i + 1] ^= chained[i];
        }
        key = chained;
        log("keyed from now on, key " + hex(raw, 0));
        for (int i = 0; i < frames.size(); i++) {
            Object[] frame = (Object[]) frames.elementAt(i);
            handle(((Integer) frame[0]).intValue(), (byte[]) frame[1]);
        }
    }

    // ---- combat. Server -> client ids decided here (app.ui.PacketHandler reads the same):
    // 101 monster appears: B kind (70 Monster70, 71 Monster71, 72 Monster72), I id, S x, S y, J hp, J max hp, B form
    // 102 monster leaves: I id
    // 103 monster attacks: I id, B attack type, S landing x, B n, n x (I target id, I damage)
    //     (71: 3, 4; 70: 0 projectile, 1, 2 slam, 3 leap, 4 the leap's landing blow, 7; 72: 0, 1 projectile, 2)
    // 104 hp of a monster or a character: I id, J hp (a monster at 0 dies)
    // 105 monster walks: I id, S x
    // 106 effect tables: B n, n x (S effect id, S frames, frames x (S slot, S dx, S dy)),
    //     B m, m x (B projectile, S speed, B steps, B spark %, B t, t x S trail, t x S glow, t x S spark,
    //     t x S spark, B k, k x (3 x S body, 3 x S highlight))
    // 107 skill: I caster id, B skill (0 sweep, 1 dash from target to target, 2 grab), S x, S y, B n,
    //     n x (I target id, I damage)
    // 108 skill caster appears: as 112 (I id, U name, S x, S y, B look)
    // Client -> server: 54 the player's attack (per monster B id, or B -1 and I id; then B facing),
    // 11 B monster kind (its sprite sheet is missing), -20 S effect id (its data is missing).
    static final int[] EFFECTS = { 58, 60, 63, 70, 80, 81, 98, 99, 102, 114, 167 };
    static final int CASTER = 60;

    static class Monster {
        int kind;
        int id;
        int x;
        long hp = 90;
        int attack;
        int wait;
        int dead = -1;

        Monster(int kind, int id, int x) {
            this.kind = kind;
            this.id = id;
            this.x = x;
        }
    }

    private final java.util.Vector monsters = new java.util.Vector();
    private Thread combat;

    private void startCombat() throws IOException {
        Packet tables = new Packet(106);
        tables.writeByte(EFFECTS.length);
        for (int i = 0; i < EFFECTS.length; i++) {
            tables.writeShort(EFFECTS[i]);
            tables.writeShort(4);
            for (int f = 0; f < 4; f++) {
                tables.writeShort(EFFECTS[i]);
                tables.writeShort(0);
                tables.writeShort(-4 * f);
            }
        }
        tables.writeByte(1);
        tables.writeByte(24);
        tables.writeShort(1024);
        tables.writeByte(2);
        tables.writeByte(20);
        tables.writeByte(4);
        for (int i = 0; i < 16; i++) {
            tables.writeShort(200 + i % 4);
        }
        tables.writeByte(1);
        for (int i = 0; i < 6; i++) {
            tables.writeShort(210 + i);
        }
        send(tables);
        Packet hp = new Packet(104);
        hp.writeInt(playerId);
        hp.writeLong(100);
        send(hp);
        monsters.removeAllElements();
        appear(new Monster(70, 50, playerX - 5 * TILE));
        appear(new Monster(71, 51, playerX + 9 * TILE));
        appear(new Monster(72, 52, playerX + 5 * TILE));
        Packet caster = new Packet(108);
        caster.writeInt(CASTER);
        caster.writeUTF("Sequencer");
        caster.writeShort(playerX + 2 * TILE);
        caster.writeShort(playerY + TILE);
        caster.writeByte(2);
        send(caster);
        if (combat == null) {
            combat = new Thread(new Runnable() {
                public void run() {
                    fight();
                }
            });
            combat.start();
        }
    }

    private void appear(Monster m) throws IOException {
        monsters.addElement(m);
        Packet p = new Packet(101);
        p.writeByte(m.kind);
        p.writeInt(m.id);
        p.writeShort(m.x);
        p.writeShort(playerY);
        p.writeLong(m.hp);
        p.writeLong(m.hp);
        p.writeByte(0);
        send(p);
    }

    private void attack(Monster m, int type, int damage) throws IOException {
        Packet p = new Packet(103);
        p.writeInt(m.id);
        p.writeByte(type);
        p.writeShort(playerX);
        p.writeByte(1);
        p.writeInt(playerId);
        p.writeInt(damage);
        send(p);
        log("monster " + m.id + " (kind " + m.kind + ") attacks the player: type " + type + ", damage " + damage);
    }

    // Every half second: a monster within reach of the player attacks it (each kind cycles through
    // its attack types), one out of reach walks towards it, a dead one leaves; the caster uses its
    // skills on the player in turn.
    private void fight() {
        int[][] cycles = { { 1, 2, 0, 3 }, { 3, 4 }, { 0, 1, 2 } };
        try {
            for (int beat = 0;; beat++) {
                Thread.sleep(500);
                for (int i = monsters.size() - 1; i >= 0; i--) {
                    Monster m = (Monster) monsters.elementAt(i);
                    int gap = playerX - (m.x + 20);
                    if (m.dead >= 0) {
                        if (--m.dead < 0) {
                            monsters.removeElement(m);
                            Packet leave = new Packet(102);
                            leave.writeInt(m.id);
                            send(leave);
                            log("monster " + m.id + " leaves");
                        }
                    } else if (m.wait > 0) {
                        if (--m.wait == 0 && m.kind == 70 && m.attack % 4 == 0) {
                            attack(m, 4, 12);
                            m.wait = 4;
                        }
                    } else if (Math.abs(gap) <= 3 * TILE) {
                        int[] cycle = cycles[m.kind - 70];
                        int type = cycle[m.attack++ % cycle.length];
                        attack(m, type, 5 + type);
                        m.wait = type == 3 && m.kind == 70 ? 7 : 6;
                    } else {
                        m.x += gap > 0 ? TILE : -TILE;
                        Packet walk = new Packet(105);
                        walk.writeInt(m.id);
                        walk.writeShort(m.x + 20);
                        send(walk);
                    }
                }
                if (beat % 16 == 8) {
                    Packet skill = new Packet(107);
                    skill.writeInt(CASTER);
                    skill.writeByte(beat / 16 % 2);
                    skill.writeShort(playerX);
                    skill.writeShort(playerY);
                    skill.writeByte(1);
                    skill.writeInt(playerId);
                    skill.writeInt(4);
                    send(skill);
                    log("the caster uses skill " + beat / 16 % 2 + " on the player");
                }
            }
        } catch (Exception e) {
            log("combat stopped (" + e + ")");
        }
    }

    // 54: the player's attack on the monsters it names; each loses 30 hp, at 0 it dies.
    private void onPlayerAttack(DataInputStream p) throws IOException {
        while (p.available() > 1) {
            int id = p.readByte();
            if (id == -1) {
                id = p.readInt();
            }
            for (int i = 0; i < monsters.size(); i++) {
                Monster m = (Monster) monsters.elementAt(i);
                if (m.id == id && m.dead < 0) {
                    m.hp = Math.max(0, m.hp - 30);
                    Packet hp = new Packet(104);
                    hp.writeInt(id);
                    hp.writeLong(m.hp);
                    send(hp);
                    log("<- 54 the player hits monster " + id + ": hp now " + m.hp);
                    if (m.hp == 0) {
                        m.dead = 4;
                        log("monster " + id + " dies");
                    }
                }
            }
        }
        log("<- 54 facing " + p.readByte());
    }

    // ---- the world. Server -> client ids decided here (the client's listener,
    // app.ui.PacketHandler, reads the same layouts):
    // 110 character list: B n, n x (I id, U name, S part, S part, S part, J level)
    // 111 enter map: S map, B tile set, I player id, U name, S x, S y, B look,
    //     B n, n x (I flag mask, B m, m x B tile id)   -- the tile set's flag table
    // 112 character appears: I id, U name, S x, S y, B look
    // 113 character or NPC moves: I id, S x, S y
    // 114 character or NPC leaves: I id
    // 115 NPC appears: I id, B type, S template, B kind, U name, S part, S part, S part, S x, S y
    // 116 message in the bubble: U text, B align
    // 117 buff or timer: S kind, I seconds, U name (empty: a buff of the player)
    // 118 countdown: U text
    // 119 item dropped: I drop id, S item, S from x, S from y, S to x, S to y
    // 120 item picked up (flies to the player): I drop id
    // 122 map hotspots: B n, n x (S x1, S y1, S x2, S y2, Z centred, Z column, U label)
    // 123 the new-character screen (the answer to -104 with the number of characters, the new slot)
    // 124 the collection browser: S owned, B n, n x (I id, U name, U cell text, I count, B category 0-6,
    //     B level, B top level, B model kind, B form (0: the model's sprite), B rank, B owned flag)
    // 125 the travel screen: B mode (0, 1), S seconds gone, S seconds in all
    // 126 timed object: as 115 up to S y, then I seconds left, B count, B places, S sprite slot,
    //     U caption, places x (B dx, B dy)
    // 127 item templates: B n, n x (S id, B type (22: orbits where it lies), B, U name, U text, B, I value,
    //     S icon slot, S, Z)
    static final int TILE = 24;
    static final int MAP = 1;
    static final int TILE_SET = 1;
    static final int NPC = 1000;
    static final int OTHER = 2;
    static final int DROP = 1;
    static final int TIMED = 1001;

    private String account = "";
    private int playerId;
    private int playerX = 5 * TILE + 12;
    private int playerY = 6 * TILE + 20;
    private int npcX = 9 * TILE;
    private int npcY = 6 * TILE + 20;
    private int dropX;
    private int dropY;
    private boolean dropLying;
    private int travellerY;
    private boolean npcPresent;
    private boolean wellReached;
    private Thread clock;

    // ---- login and register. Server -> client id decided here (app.ui.PacketHandler reads
    // the same): 121 account message: U text (a refused login, the outcome of a registration).
    // Accounts registered in this run, by login: their passwords.
    static final java.util.Hashtable accounts = new java.util.Hashtable();

    // -29 sub-id 1: U login, U password, then U stored id and U constant when the client has an id.
    // A free login is registered with its password; a taken one is refused.
    private void onRegister(DataInputStream p) throws IOException {
        String login = p.readUTF();
        String password = p.readUTF();
        String stored = p.available() > 0 ? quote(p.readUTF()) + " " + quote(p.readUTF()) : "none";
        log("<- -29 register login " + quote(login) + " password " + quote(password) + " stored id " + stored);
        Packet reply = new Packet(121);
        if (accounts.containsKey(login)) {
            reply.writeUTF("The login " + login + " is taken.");
            log("register refused: " + quote(login) + " exists");
        } else {
            accounts.put(login, password);
            reply.writeUTF("Account " + login + " registered.");
            log("registered " + quote(login));
        }
        send(reply);
    }

    // -29 sub-id 0: U login, U password, U constant, B mode, B build type. A login registered in this
    // run needs its password; a wrong one is refused. Any other login is let in.
    private void onAccountLogin(DataInputStream p) throws IOException {
        String login = p.readUTF();
        String password = p.readUTF();
        String constant = p.readUTF();
        int mode = p.readByte();
        int build = p.readByte();
        log("<- -29 login details: login " + quote(login) + " password " + quote(password) + " constant "
                + quote(constant) + " mode " + mode + " build " + build);
        String known = (String) accounts.get(login);
        if (known != null && !known.equals(password)) {
            Packet reply = new Packet(121);
            reply.writeUTF("Wrong password for " + login + ".");
            send(reply);
            log("login refused: wrong password for " + quote(login));
            return;
        }
        onLogin(login);
    }

    // a string as it came, control characters written as \\uXXXX
    static String quote(String text) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c < 32 ? "\\u" + Integer.toHexString(c | 0x10000).substring(1) : String.valueOf(c));
        }
        return sb.append('"').toString();
    }

    // -29 sub-id 0: the login; answered with the account's character list.
    private void onLogin(String login) throws IOException {
        account = login;
        log("<- -29 login \"" + login + "\"");
        Packet list = new Packet(110);
        list.writeByte(2);
        for (int i = 0; i < 2; i++) {
            list.writeInt(10 + i);
            list.writeUTF(login + (i + 1));
            list.writeShort(i);
            list.writeShort(i + 1);
            list.writeShort(i + 2);
            list.writeLong(1 + 9 * i);
        }
        send(list);
    }

    // -104: the character chosen from the list; the world of map 1 is sent around it.
    private void onSelectCharacter(int id) throws IOException {
        if (id < 10) {
            log("<- -104 new character in slot " + id);
            send(new Packet(123));
            return;
        }
        log("<- -104 character " + id);
        playerId = id;
        enterAs(account + (id - 9), id % 3);
        Packet spots = new Packet(122);
        spots.writeByte(1);
        spots.writeShort(4 * TILE);
        spots.writeShort(8 * TILE);
        spots.writeShort(6 * TILE);
        spots.writeShort(10 * TILE);
        spots.writeBoolean(false);
        spots.writeBoolean(false);
        spots.writeUTF("Well");
        send(spots);
        Packet npc = new Packet(115);
        npc.writeInt(NPC);
        npc.writeByte(1);
        npc.writeShort(0);
        npc.writeByte(7);
        npc.writeUTF("Guard");
        npc.writeShort(0);
        npc.writeShort(1);
        npc.writeShort(2);
        npc.writeShort(npcX);
        npc.writeShort(npcY);
        send(npc);
        npcPresent = true;
        Packet other = new Packet(112);
        other.writeInt(OTHER);
        other.writeUTF("Traveller");
        travellerY = playerY - 2 * TILE;
        other.writeShort(playerX + 6 * TILE);
        other.writeShort(travellerY);
        other.writeByte(1);
        send(other);
        message("Welcome, " + account + "!");
        Packet buff = new Packet(117);
        buff.writeShort(3);
        buff.writeInt(75);
        buff.writeUTF("Haste");
        send(buff);
        Packet countdown = new Packet(118);
        countdown.writeUTF("The gate opens in a moment, wait for it please");
        send(countdown);
        Packet items = new Packet(127);
        items.writeByte(1);
        items.writeShort(7);
        items.writeByte(1);
        items.writeByte(0);
        items.writeUTF("Gem");
        items.writeUTF("A green gem");
        items.writeByte(0);
        items.writeInt(50);
        items.writeShort(31);
        items.writeShort(0);
        items.writeBoolean(false);
        send(items);
        Packet timed = new Packet(126);
        timed.writeInt(TIMED);
        timed.writeByte(1);
        timed.writeShort(2);
        timed.writeByte(9);
        timed.writeUTF("Chest");
        timed.writeShort(0);
        timed.writeShort(1);
        timed.writeShort(2);
        timed.writeShort(playerX - 2 * TILE);
        timed.writeShort(playerY);
        timed.writeInt(30);
        timed.writeByte(2);
        timed.writeByte(4);
        timed.writeShort(220);
        timed.writeUTF("Chest");
        for (int i = 0; i < 4; i++) {
            timed.writeByte(-12 + 8 * i);
            timed.writeByte(-8);
        }
        send(timed);
        dropX = playerX + 3 * TILE;
        dropY = playerY;
        Packet drop = new Packet(119);
        drop.writeInt(DROP);
        drop.writeShort(7);
        drop.writeShort(npcX);
        drop.writeShort(npcY - TILE);
        drop.writeShort(dropX);
        drop.writeShort(dropY);
        send(drop);
        dropLying = true;
        startCombat();
        if (clock == null) {
            clock = new Thread(new Runnable() {
                public void run() {
                    traveller();
                }
            });
            clock.start();
        }
    }

    // The other character walks four tiles to the right and back, twice, then leaves.
    private void traveller() {
        try {
            int x = playerX + 6 * TILE;
            for (int step = 0; step < 16; step++) {
                Thread.sleep(1000);
                x += (step / 4 % 2 == 0 ? TILE : -TILE);
                Packet move = new Packet(113);
                move.writeInt(OTHER);
                move.writeShort(x);
                move.writeShort(travellerY);
                send(move);
                log("traveller walks to " + x + "," + travellerY);
            }
            Packet leave = new Packet(114);
            leave.writeInt(OTHER);
            send(leave);
            log("traveller leaves");
        } catch (Exception e) {
            log("world clock stopped (" + e + ")");
        }
    }

    // -7: B on-tile flag, S x, then S y only when it changed.
    private void onMove(DataInputStream p) throws IOException {
        int flag = p.readByte();
        playerX = p.readShort();
        if (p.available() >= 2) {
            playerY = p.readShort();
        }
        log("<- -7 move flag=" + flag + " x=" + playerX + " y=" + playerY);
        if (dropLying && Math.abs(playerX - dropX) < TILE && Math.abs(playerY - dropY) < TILE) {
            dropLying = false;
            Packet pick = new Packet(120);
            pick.writeInt(DROP);
            send(pick);
            message("You picked up the item.");
        }
        boolean atWell = playerX >= 4 * TILE && playerX <= 6 * TILE && playerY >= 8 * TILE && playerY <= 10 * TILE;
        if (atWell && !wellReached) {
            Packet travel = new Packet(125);
            travel.writeByte(0);
            travel.writeShort(0);
            travel.writeShort(4);
            send(travel);
            log("the player reached the well: the journey starts");
        }
        wellReached = atWell;
    }

    // -45: B 20, B action, S x, S y, B option, S target x, S target y; the NPC standing at the
    // target answers, then walks away and leaves.
    private void onAction(DataInputStream p, byte[] payload) throws IOException {
        int subId = p.readByte();
        if (subId != 20) {
            log("<- -45 " + hex(payload, 0));
            return;
        }
        int action = p.readByte();
        int x = p.readShort();
        int y = p.readShort();
        int option = p.readByte();
        int tx = p.readShort();
        int ty = p.readShort();
        log("<- -45 action=" + action + " from " + x + "," + y + " option=" + option + " at " + tx + "," + ty);
        if (npcPresent && tx == npcX && ty == npcY) {
            message("Guard: Halt, " + account + "! The road east is closed.");
            collection();
            npcPresent = false;
            new Thread(new Runnable() {
                public void run() {
                    guardLeaves();
                }
            }).start();
        }
    }

    // the guard's collection: twelve monsters of the three kinds, every third one owned
    private void collection() throws IOException {
        Packet browser = new Packet(124);
        browser.writeShort(4);
        browser.writeByte(12);
        for (int i = 0; i < 12; i++) {
            browser.writeInt(300 + i);
            browser.writeUTF("Monster " + (i + 1));
            browser.writeUTF("" + (i + 1));
            browser.writeInt(i % 3 == 0 ? 1 : 0);
            browser.writeByte(i % 7);
            browser.writeByte(i % 5);
            browser.writeByte(5);
            browser.writeByte(70 + i % 3);
            browser.writeByte(0);
            browser.writeByte(i % 3 == 0 ? 1 : 0);
            browser.writeByte(i % 3 == 0 ? 1 : 0);
        }
        send(browser);
        log("collection of 12 monsters sent");
    }

    private void guardLeaves() {
        try {
            for (int i = 0; i < 4; i++) {
                Thread.sleep(700);
                npcX += TILE;
                Packet move = new Packet(113);
                move.writeInt(NPC);
                move.writeShort(npcX);
                move.writeShort(npcY);
                send(move);
                log("guard walks to " + npcX + "," + npcY);
            }
            Thread.sleep(700);
            Packet leave = new Packet(114);
            leave.writeInt(NPC);
            send(leave);
            log("guard leaves");
        } catch (Exception e) {
            log("guard stopped (" + e + ")");
        }
    }

    // -34: B 2, the timed object's time is up; it leaves.
    private void onTimeUp(int marker) throws IOException {
        log("<- -34 timed object's time is up, byte " + marker);
        Packet leave = new Packet(114);
        leave.writeInt(TIMED);
        send(leave);
    }

    // 44: a chat line; it comes back in the bubble.
    private void onChat(String text) throws IOException {
        log("<- 44 chat \"" + text + "\"");
        message(account + ": " + text);
    }

    // ---- the screens. Client -> server: -104 with a number under 10 (the list's new slot),
    // answered with 123; -28 sub-id 2 a new character (U name, B class, B look), answered with 111:
    // map 1 entered as that character, and 117: a buff of the player; -45 on the guard is also
    // answered with 124, his collection; -7 into the well's hotspot with 125, the journey, whose
    // middle, -33, is answered with 111: the map entered again at the start; -99 an action on an
    // item of the collection browser (B action; I item id for actions 1 and 2), logged.
    private String hero;
    private int heroKind;

    private void onTagged(DataInputStream p, byte[] payload) throws IOException {
        int subId = p.readByte();
        if (subId != 2) {
            log("<- -28 " + hex(payload, 0));
            return;
        }
        hero = p.readUTF();
        heroKind = p.readByte();
        log("<- -28 new character \"" + hero + "\" class=" + heroKind + " look=" + p.readByte());
        playerId = 20 + heroKind;
        enterAs(hero, heroKind);
        Packet buff = new Packet(117);
        buff.writeShort(1);
        buff.writeInt(600);
        buff.writeUTF("");
        send(buff);
    }

    private void onTransitionMiddle() throws IOException {
        log("<- -33 transition reached its middle");
        playerX = 5 * TILE + 12;
        playerY = 6 * TILE + 20;
        enterAs(hero != null ? hero : account + (playerId - 9), hero != null ? heroKind : playerId % 3);
    }

    private void enterAs(String name, int look) throws IOException {
        Packet enter = new Packet(111);
        enter.writeShort(MAP);
        enter.writeByte(TILE_SET);
        enter.writeInt(playerId);
        enter.writeUTF(name);
        enter.writeShort(playerX);
        enter.writeShort(playerY);
        enter.writeByte(look);
        enter.writeByte(2);
        enter.writeInt(2);
        enter.writeByte(1);
        enter.writeByte(2);
        enter.writeInt(0x40);
        enter.writeByte(1);
        enter.writeByte(3);
        send(enter);
    }

    private void onCollection(DataInputStream p) throws IOException {
        int action = p.readByte();
        log("<- -99 collection action " + action + (action == 1 || action == 2 ? " item " + p.readInt() : ""));
    }

    private void message(String text) throws IOException {
        Packet message = new Packet(116);
        message.writeUTF(text);
        message.writeByte(0);
        send(message);
    }

    // 66: an image the client lacks, asked for by name; answered with [U name][B frames][I length][PNG]
    private void onImage(String name) throws IOException {
        log("<- 66 image wanted: '" + name + "'");
        byte[] png = placeholderPng(16, 16);
        Packet image = new Packet(66);
        image.writeUTF(name);
        image.writeByte(1);
        image.writeInt(png.length);
        image.write(png);
        send(image);
    }

    // 11: a monster's sprite sheet; answered with [B kind][I length][sprite data][I length][PNG]
    private void onSpriteSheet(int kind) throws IOException {
        log("<- 11 sprite sheet wanted for monster kind " + kind);
        Packet sheet = new Packet(11);
        sheet.writeByte(kind);
        block(sheet, spriteData(24, 32, 64, false));
        block(sheet, placeholderPng(24, 32));
        send(sheet);
    }

    // -20: an effect's data; answered with [S id][I length][sprite data][I length][PNG]
    private void onEffect(int id) throws IOException {
        log("<- -20 effect data wanted for effect " + id);
        Packet effect = new Packet(-20);
        effect.writeShort(id);
        block(effect, spriteData(16, 16, 8, id > 100 && id < 200));
        block(effect, placeholderPng(16, 16));
        send(effect);
    }

    // -32: a sprite slot's image, asked for by slot id; answered with [S slot][I length][PNG]
    private void onSlot(int slot) throws IOException {
        log("<- -32 image wanted for sprite slot " + slot);
        Packet image = new Packet(-32);
        image.writeShort(slot);
        block(image, placeholderPng(12, 12));
        send(image);
    }

    private static void block(Packet packet, byte[] data) throws IOException {
        packet.writeInt(data.length);
        packet.write(data);
    }

    // sprite data in the client's CompositeSprite format: one block (the whole image), frames of one part each
    // that bob up and down, and a sequence through all frames; wide blocks use 16-bit positions
    static byte[] spriteData(int width, int height, int frames, boolean wide) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeByte(0);
        if (wide) {
            out.writeShort(0);
            out.writeShort(0);
        } else {
            out.writeByte(0);
            out.writeByte(0);
        }
        out.writeByte(width);
        out.writeByte(height);
        out.writeShort(frames);
        for (int i = 0; i < frames; i++) {
            out.writeByte(1);
            out.writeShort(-width / 2);
            out.writeShort(-height - i % 4 * 2);
            out.writeByte(0);
        }
        out.writeShort(frames);
        for (int i = 0; i < frames; i++) {
            out.writeShort(i);
        }
        return bytes.toByteArray();
    }

    // a blank placeholder image in one plain colour
    static byte[] placeholderPng(int width, int height) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, 0x808080);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    void log(String text) {
        System.out.println("[" + session + "] " + (System.currentTimeMillis() - START) / 1000.0 + "s " + text);
    }

    static String hex(byte[] data, int from) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = from; i < data.length; i++) {
            sb.append(i > from ? " " : "").append(Integer.toHexString(data[i] & 0xFF | 0x100).substring(1));
        }
        return sb.append("]").toString();
    }

    static class Packet extends DataOutputStream {
        final int type;

        Packet(int type) {
            super(new ByteArrayOutputStream());
            this.type = type;
        }

        byte[] bytes() {
            return ((ByteArrayOutputStream) out).toByteArray();
        }
    }
}
