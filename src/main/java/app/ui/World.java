/*
 * Shared world state: lists of actors, sprites, NPCs and timers, tables of animations and
 * projectile templates, and small arrays for on-screen texts. findById checks the player singleton
 * before the sprite list, findNpc searches the NPC list, and clear empties actors, sprites and
 * NPCs when a map is entered. Packet handling changes these lists under the WorldScreen lock.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class World {
    public static final ItemList actors = new ItemList("");
    public static final ItemList sprites = new ItemList("");
    public static final ItemList npcs = new ItemList("");
    public static final ItemList timers = new ItemList("");
    public static final Animation[] animations = new Animation[256];
    public static ProjectileTemplate[] projectileTemplates = new ProjectileTemplate[32];
    public static int effectsPainted;
    public static int movesSent;
    public static int inputMode;
    public static boolean showHint;
    /**
     * Five text slots held across parallel arrays; every slot id starts at -1.
     */
    public static final int[] textIds = {-1, -1, -1, -1, -1};
    public static final int[] textX = new int[5];
    public static final int[] textY = new int[5];
    public static final int[] textStyles = new int[5];
    public static final String[] texts = new String[5];
    public static byte questCode = -1;
    public static Image joystickBaseImage;
    public static Image joystickKnobImage;
    private static final World world = new World();
    public int focusX;
    public int focusY;
    public boolean needsRepaint;
    public int pendingX;
    public static byte[] rows;

    public static final World getInstance() {
        return world;
    }

    public static final byte readCode() {
        return questCode;
    }

    public final void setFocus(int x, int y) {
        focusX = x;
        focusY = y;
    }

    /**
     * The player is matched first, so an id shared with a listed sprite resolves to the player.
     */
    public static final AnimatedSprite findById(int id) {
        final AnimatedSprite player = AnimatedSprite.getInstance();
        if (player.id == id) {
            return player;
        }
        for (int i = 0; i < sprites.size(); ++i) {
            final AnimatedSprite sprite = (AnimatedSprite) sprites.elementAt(i);
            if (sprite.id == id) {
                return sprite;
            }
        }
        return null;
    }

    public static final Npc findNpc(int id) {
        for (int i = 0; i < npcs.size(); ++i) {
            final Npc npc = (Npc) npcs.elementAt(i);
            if (npc.id == id) {
                return npc;
            }
        }
        return null;
    }

    /**
     * Timers, animations and templates are left as they are; among the counters only
     * effectsPainted is reset.
     */
    public static final void clear() {
        actors.removeAllElements();
        sprites.removeAllElements();
        npcs.removeAllElements();
        effectsPainted = 0;
    }
}
