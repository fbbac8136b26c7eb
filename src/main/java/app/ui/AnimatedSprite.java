/*
 * Models a walking character built from three stacked body parts. One shared player instance moves
 * with held direction keys or along a walk target, and every other sprite eases toward its target
 * point. Each update moves a sprite at most SPEED pixels per axis, chooses the walk or stand pose
 * cycle depending on whether it moved, and counts down the hit flash. paint then culls against the
 * camera and draws a shadow, the three parts and the name. Player movement goes through moveBy,
 * which keeps the sprite inside the tile map and off tiles that have flag 2. Static flags and the
 * buff list are shared by all sprites.
 */
package app.ui;

public class AnimatedSprite implements Drawable {
    public static boolean paused;
    public static boolean redrawRequested;
    public static boolean interrupted;
    public static boolean animating;
    public static boolean debugMode;
    public static String label;
    /**
     * Indexed as [pose][part] and holding {slot, x offset, lift}. draw and canHandle use the slot
     * to pick from the part's sprite entry. draw mirrors the x offset by facing and raises the
     * part by the lift. In pose 0 every part is unshifted. In pose 1 the first part uses slot 1
     * and the other two are raised by 1 pixel.
     */
    public static int[][][] frameTable = {
            { { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } },
            { { 1, 0, 0 }, { 0, 0, 1 }, { 0, 0, 1 } } };
    public static final ItemList buffs = new ItemList("");
    /**
     * Pose cycle used when the sprite did not move this update.
     */
    private static final int[] STAND = { 0 };
    /**
     * Pose cycle used while moving: two updates in pose 0, then two in pose 1, so the body changes
     * every second update.
     */
    private static final int[] WALK = { 0, 0, 1, 1 };
    /**
     * Largest step in pixels per axis per update, both for key walking and for easing toward a
     * target.
     */
    private static final int SPEED = 4;
    /**
     * The player sprite, created on first request. update compares against it to choose key
     * control over target easing.
     */
    private static AnimatedSprite instance;

    public int x;
    public int y;
    public int id;
    /**
     * 1 faces right and -1 faces left. draw multiplies part offsets by it and switches to mirrored
     * drawing when it is not 1.
     */
    public int facing = 1;
    public int kind;
    public String name;
    /**
     * Three indexes into WorldScreen.spriteList, one for each body part, read by draw and
     * canHandle.
     */
    public int[] parts = new int[3];
    /**
     * Drawn height above the feet point y. It also widens the lower culling margin and sets where
     * the name sits.
     */
    public int headHeight = 40;
    public int startX;
    public int startY;
    public int targetX;
    public int targetY;
    public int lastX;
    public int lastY;
    public int frameType;
    public int hitCounter;
    public int pose;
    public int frameIndex;
    /**
     * Keeps counting across pose cycles. When a sprite switches between STAND and WALK, the cycle
     * continues from the current count modulo the new length.
     */
    private int walkStep;
    public int markFrame = -1;
    public int mode2;
    public int orientation;
    public int effectId;
    public int state;
    public int action;
    public int cooldown;
    public int slot;
    public int bufferCount;
    public long hp;
    public long maxHp;
    public long mp;
    public long lastUpdateTime;
    public long deltaY;
    public boolean debugFlag;
    public boolean dirty;
    public boolean isFrozen;
    public boolean enabled;
    public boolean visible = true;
    public boolean pendingCritical;
    public boolean wave;
    public Animation markAnimation;
    public Animation animation;
    public GameState gameState;
    public Npc selectedNpc;
    public Drawable selectedObject;
    public NpcTemplate item;
    public Coordinate walkTarget;
    public Callback pendingCommand;
    public ItemSlot[] itemSlots = new ItemSlot[0];
    public int cursorStep;
    public boolean disabled;
    public AnimatedSprite attackTarget;
    public ScrollAnimator queuedSprite;
    public CharacterProjectile projectile;
    public boolean active;
    public boolean active2;
    public boolean pendingMagic;
    public int pendingDamage;

    public static ItemList getBuffs() {
        return buffs;
    }

    public static AnimatedSprite getInstance() {
        if (instance == null) {
            instance = new AnimatedSprite();
        }
        return instance;
    }

    public static final AnimatedSprite emptySprite() {
        return null;
    }

    /**
     * Reads the player's markAnimation and creates the player sprite first if it does not exist
     * yet.
     */
    public static final Animation currentAnimation() {
        return getInstance().markAnimation;
    }

    /**
     * Sets the current, start, target and last positions to the same point, so a non-player sprite
     * does not ease anywhere afterwards. Any walk target is dropped.
     */
    public final void place(int x, int y) {
        this.x = this.startX = this.targetX = this.lastX = x;
        this.y = this.startY = this.targetY = this.lastY = y;
        this.walkTarget = null;
    }

    /**
     * Only sets the target; update closes the gap later. Facing changes only when x differs, so a
     * purely vertical move keeps the old facing.
     */
    public final void moveTo(int x, int y) {
        this.targetX = x;
        this.targetY = y;
        if (x != this.x) {
            this.facing = x > this.x ? 1 : -1;
        }
    }

    /**
     * Both values are clamped at zero. For example, hp 10 hit for 25 becomes 0, not -15.
     */
    public void takeHit(long damage, long mpDamage, boolean critical, boolean magic) {
        hp -= damage;
        mp -= mpDamage;
        if (hp < 0L) {
            hp = 0L;
        }
        if (mp < 0L) {
            mp = 0L;
        }
        // draw paints placeholder parts white while this is above zero. update counts it down, so
        // the flash lasts six updates.
        hitCounter = 6;
    }

    /**
     * Drops the walk route, the queued command, both selections and the hit flash. Position and
     * health are untouched.
     */
    public void reset() {
        walkTarget = null;
        pendingCommand = null;
        selectedNpc = null;
        selectedObject = null;
        hitCounter = 0;
    }

    /**
     * Returns true when the sprite is visible and its feet point lies in the camera rectangle
     * widened by 60 pixels left and right and 20 above. Below, the margin is extended by
     * headHeight because the sprite is drawn upward from y, so it can still show when its feet are
     * below the view.
     */
    public final boolean isEnabled() {
        return visible && x > Camera.x - 60 && x < Camera.x + Camera.width + 60
                && y > Camera.y - 20 && y < Camera.y + Camera.height + headHeight + 20;
    }

    /**
     * Swaps in the new effect only while the current one is still blastId. A different effect set
     * in the meantime is left alone.
     */
    public final void release(int value, int blastId) {
        if (effectId == blastId) {
            effectId = value;
        }
    }

    /**
     * Returns true when any of the three parts, in any pose of frameTable, uses a slot whose frame
     * equals the given number.
     */
    public final boolean canHandle(int slot) {
        for (int part = 0; part < 3; ++part) {
            for (int pose = 0; pose < frameTable.length; ++pose) {
                if (WorldScreen.spriteList[parts[part]].slots[frameTable[pose][part][0]].frame == slot) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void clearDirty() {
        dirty = false;
    }

    public final Object getSelectedObject() {
        return selectedObject;
    }

    public final Npc getSelectedNpc() {
        return selectedNpc;
    }

    /**
     * Picks the pose at walkStep modulo the cycle length. For example, WALK at step 5 reads index
     * 1, which is pose 0.
     */
    public void advance(int[] frames) {
        pose = frames[walkStep % frames.length];
        ++walkStep;
    }

    /**
     * The player moves by keys or its walk target, and not at all while paused. Every other sprite
     * takes one clamped step per axis toward its target.
     */
    public void update() {
        final int oldX = x;
        final int oldY = y;
        if (this == instance) {
            if (!paused) {
                walk();
            }
        } else {
            x += step(targetX - x);
            y += step(targetY - y);
        }
        // Compares the position before and after the move, so a player pressing into a wall still
        // gets STAND because moveBy left it in place.
        advance(x != oldX || y != oldY ? WALK : STAND);
        if (hitCounter > 0) {
            --hitCounter;
        }
    }

    /**
     * Uses keypad slots 4 and 6 for left and right and 2 and 8 for up and down, as filled by
     * MainCanvas.keyIndex. Left wins over right and up wins over down when both are held.
     */
    private void walk() {
        int dx = 0;
        int dy = 0;
        if (MainCanvas.keysHeld[4]) {
            dx = -SPEED;
        } else if (MainCanvas.keysHeld[6]) {
            dx = SPEED;
        }
        if (MainCanvas.keysHeld[2]) {
            dy = -SPEED;
        } else if (MainCanvas.keysHeld[8]) {
            dy = SPEED;
        }
        // Any direction key cancels both the walk route and the command queued to run on arrival.
        if (dx != 0 || dy != 0) {
            walkTarget = null;
            pendingCommand = null;
        } else if (walkTarget != null) {
            dx = step(walkTarget.x - x);
            dy = step(walkTarget.y - y);
            // The target counts as reached only when both axes need no step.
            if (dx == 0 && dy == 0) {
                walkTarget = null;
                if (pendingCommand != null) {
                    // Clears the field before running the command, so the command can queue a new
                    // one without it being wiped afterwards.
                    final Callback command = pendingCommand;
                    pendingCommand = null;
                    command.execute();
                }
            }
        }
        if (dx != 0) {
            facing = dx > 0 ? 1 : -1;
        }
        moveBy(dx, dy);
    }

    /**
     * Clamps a gap to the range -SPEED to SPEED. For example, 10 becomes 4, -2 stays -2 and -9
     * becomes -4.
     */
    private static int step(int gap) {
        if (gap > SPEED) {
            return SPEED;
        }
        return gap < -SPEED ? -SPEED : gap;
    }

    /**
     * Tries each axis on its own, so a sprite blocked on one axis can still slide along the other.
     * x must stay at least one tile away from both map edges, and y must stay within 0 up to
     * pixelHeight. The x test checks the tile at the old y, and the y test uses the x that may
     * have just changed.
     */
    public final void moveBy(int dx, int dy) {
        final int nx = x + dx;
        final int ny = y + dy;
        if (dx != 0 && nx >= TileMap.tileSize && nx < TileMap.pixelWidth - TileMap.tileSize
                && !TileMap.hasFlags(nx, y, 2)) {
            x = nx;
        }
        // Same blocking flag 2 as the x test, checked at the new row.
        if (dy != 0 && ny >= 0 && ny < TileMap.pixelHeight && !TileMap.hasFlags(x, ny, 2)) {
            y = ny;
        }
    }

    /**
     * Draws nothing when culled. Otherwise the shadow goes first so the body covers it, and the
     * name is centred 14 pixels above the head.
     */
    public void paint(ScaledGraphics g) {
        if (!isEnabled()) {
            return;
        }
        render(g);
        draw(g, x, y, 0);
        if (name != null) {
            BitmapFont.defaultFont.drawText(g, name, x, y - headHeight - 14, 2);
        }
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getHeight() {
        return headHeight;
    }

    public final int getLayer() {
        return 0;
    }

    public final void tick() {
        update();
    }

    public final boolean isSolid() {
        return visible;
    }

    /**
     * Anchor 3 is HCENTER | VCENTER, so the shadow is centred on the feet point.
     */
    public final void render(ScaledGraphics g) {
        g.drawImage(Game.shadow, x, y, 3);
    }

    /**
     * Draws the three parts from top to bottom. The anchor argument is not read.
     */
    public final void draw(ScaledGraphics g, int px, int py, int anchor) {
        for (int part = 0; part < 3; ++part) {
            final int[] frame = frameTable[pose][part];
            final PartFrame h = WorldScreen.spriteList[parts[part]].slots[frame[0]];
            // A part with a negative frame gets a 16-pixel-wide rectangle one third of headHeight
            // tall. With headHeight 40, the parts start 40, 27 and 14 pixels above y and are 13
            // tall, each raised further by its lift. The colour is white during a hit flash, blue
            // for the player, green for an Npc and red otherwise.
            if (h.frame < 0) {
                g.setColor(hitCounter > 0 ? 0xFFFFFF : this == instance ? 0x2050E0 : this instanceof Npc ? 0x30A040 : 0xC04020);
                g.fillRect(px - 8, py - headHeight + part * headHeight / 3 - frame[2], 16, headHeight / 3);
            } else {
                Painter.drawSafe(g, h.frame, px + facing * (frame[1] + h.dx), py - frame[2] + h.dy,
                        facing == 1 ? 0 : 2, facing == 1 ? 0 : 24);
            }
        }
    }
}
