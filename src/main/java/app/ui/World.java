package app.ui;

import javax.microedition.lcdui.Image;

public final class World {
    public static final ItemList actors = new ItemList("");
    public static final ItemList sprites = new ItemList("");
    public static final ItemList clips = new ItemList("");
    public static final ItemList anchors = new ItemList("");
    public static final Animation[] animations = new Animation[256];
    public static ProjectileTemplate[] entries = new ProjectileTemplate[32];
    public static int tickCount;
    public static int deltaX;
    public static int mode;
    public static boolean showHint;
    public static final int[] frameOrder = {-1, -1, -1, -1, -1};
    public static final int[] spriteX = new int[5];
    public static final int[] spriteY = new int[5];
    public static final int[] spriteAnchors = new int[5];
    public static final String[] spriteNames = new String[5];
    public static byte questCode = -1;
    public static Image cursorImage2;
    public static Image cursorImage3;
    private static final World world = new World();
    public int focusX;
    public int focusY;
    public boolean needsRepaint;
    public int pendingX;
    public static byte[] rows;

    public static final World advance() {
        return world;
    }

    public static final byte readCode() {
        return questCode;
    }

    public final void reset(int x, int y) {
        focusX = x;
        focusY = y;
    }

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
        for (int i = 0; i < clips.size(); ++i) {
            final Npc npc = (Npc) clips.elementAt(i);
            if (npc.id == id) {
                return npc;
            }
        }
        return null;
    }

    public static final void clear() {
        actors.removeAllElements();
        sprites.removeAllElements();
        clips.removeAllElements();
        tickCount = 0;
    }
}
