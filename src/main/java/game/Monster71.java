/*
 * Monster type 71 is an on-map actor that tick drives through a numeric state: 0 and 1 dying, 2
 * idle, 3 attacking, 5 walking, 6 falling and 7 frozen. Each tick runs the branch for the current
 * state. Through nextFrame, it also advances an index into one of four frame tables, and paint
 * draws that entry from the shared static sprite sheet. startAttack must run before an attack
 * plays, because stepAttack reads the target and damage arrays it stores and deals the hits
 * partway through the animation. Outside cutscenes, paint also draws a ground shadow, applies the
 * screen-shake offset and draws a two-half health bar.
 */
package game;

import app.ui.AnimatedSprite;
import app.ui.TileMap;
import app.ui.Actor;
import app.ui.Camera;
import app.ui.ScaledGraphics;
import app.ui.MainCanvas;
import app.ui.Drawable;
import app.ui.ImageUtil;
import app.ui.Util;
import app.ui.PacketSender;
import app.ui.Painter;
import app.ui.CompositeSprite;
import app.ui.Effect;
import javax.microedition.lcdui.Image;

public final class Monster71 extends Actor implements Drawable {
    /**
     * stepAttack deals damages[i] to targets[i], so damages must be at least as long as targets,
     * and targets needs at least one entry because targets[0] sets the facing.
     */
    private AnimatedSprite[] targets;
    public static CompositeSprite spriteSheet;
    private int[] damages;
    private byte attackType;
    private int[] attackFourFrames;
    private int[] attackThreeFrames;
    private int shadowX;
    private boolean shadowSearching;
    /**
     * The idle and dying states ease toward this position and walking moves toward targetX;
     * targetX also follows the actor during a type 3 attack.
     */
    public int targetX;
    public int targetY;
    private static Image shadowImage;
    /**
     * Index into whichever frame table nextFrame was given last; switching tables without
     * resetting it carries the index over, wrapping to 0 if it is past the new table's end.
     */
    private int frameIndex;
    private int frame;
    private int[] walkFrames;
    private int[] idleFrames;
    private static String[] strings;
    private boolean shadowEnabled = true;
    private int shadowY;
    private int shadowSteps;

    @Override
    public final boolean isDying() {
        // State 1 counts as dying, yet isAlive still reports true for it; only state 0 is fully
        // dead.
        return this.state == 0 || this.state == 1;
    }

    @Override
    public final void paint(ScaledGraphics g) {
        if (spriteSheet != null && !this.hidden) {
            // Cutscene drawing uses its own coordinates and skips the shadow, the shake shift and
            // the health bar.
            if (this.cutscene) {
                // A hit flash replaces the frame with the image in flashSlot; direction 1 draws
                // unmirrored and any other value mirrored.
                if (!this.hitFlash) {
                    spriteSheet.draw(g, this.frame, this.cutsceneX, this.cutsceneY,
                            this.direction == 1 ? 0 : 1, 2);
                } else {
                    Painter.drawSafe(g, this.flashSlot, this.cutsceneX, this.cutsceneY,
                            this.direction == 1 ? 0 : 2, 33);
                }
            } else {
                // Shadow on the ground below the monster
                if (this.shadowEnabled && this.state != 0) {
                    g.drawImage(shadowImage, this.shadowX, this.groundY, 3);
                    // The clip is widened by the shake offset above and below the camera so that
                    // shifted sprites are not cut off.
                    g.setClip(Camera.x, Camera.y - MainCanvas.shakeOffset, Camera.width,
                            Camera.height + 2 * MainCanvas.shakeOffset);
                }
                // This shift is undone by the reverse translate after the sprite, so the health
                // bar and later drawing are not shaken.
                g.translate(0, MainCanvas.shakeOffset);
                if (!this.hitFlash) {
                    spriteSheet.draw(g, this.frame, this.x, this.y,
                            this.direction == 1 ? 0 : 1, 2);
                } else {
                    // The flashed image sits 9 pixels higher than the normal frame.
                    Painter.drawSafe(g, this.flashSlot, this.x, this.y - 9,
                            this.direction == 1 ? 0 : 2, 33);
                }
                g.translate(0, -MainCanvas.shakeOffset);

                // Health bar made of two halves, filled according to hpPercent
                int barWidth = ScaledGraphics.getImageWidth(hpBarImage);
                int barHeight = ScaledGraphics.getImageHeight(hpBarImage);
                int leftFill = barWidth;
                int barX = this.x - barWidth;
                int barY = this.y - this.height - 5;
                // With barWidth 20, hpPercent 75 gives 40*75/100 = 30, which is over 20, so the
                // left half fills fully and the right half gets 10; hpPercent 30 gives 12, so the
                // left half fills 12 and the right half none.
                int rightFill = (barWidth << 1) * this.hpPercent / 100;
                if (rightFill > barWidth) {
                    rightFill -= barWidth;
                    if (rightFill <= 0) {
                        rightFill = 0;
                    }
                } else {
                    leftFill = rightFill;
                    rightFill = 0;
                }
                // Both halves are first drawn in full, then the filled widths are drawn over them,
                // starting from the image's left edge.
                g.drawImage(MainCanvas.hpBarImage, barX, barY, 20);
                g.drawImage(MainCanvas.hpBarImage, barX + barWidth, barY, 20);
                g.drawRegion(hpBarImage, 0, 0, leftFill, barHeight, 0, barX, barY, 20);
                g.drawRegion(hpBarImage, 0, 0, rightFill, barHeight, 0, barX + barWidth, barY, 20);
            }
        }
    }

    @Override
    public final void attackSprite(AnimatedSprite target) {
        // Sets state 3 without touching targets, damages or attackType, so stepAttack replays
        // whatever startAttack stored last.
        this.targetSprite = target;
        this.velocityY = 0;
        this.velocityX = 0;
        this.state = 3;
        this.frameIndex = 0;
        this.direction = target.x > this.x ? 1 : -1;
        final int targetX = target.x;
        final int targetY = target.y;
        // Within twice the width and height, the actor snaps beside the target: with width 40, the
        // actor at 50 and the target at 100, the gap of 50 is under 80, so x becomes 60; otherwise
        // outOfReach records that it stayed put.
        if (Util.abs(targetX - this.x) < this.width << 1 && Util.abs(targetY - this.y) < this.height << 1) {
            if (this.x < targetX) {
                this.x = targetX - this.width;
            }
            else {
                this.x = targetX + this.width;
            }
            this.outOfReach = 0;
        }
        else {
            this.outOfReach = 1;
        }
    }

    @Override
    public final boolean isAlive() {
        return this.state != 0;
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void stepAttack() {
        if (this.attackType == 3) {
            // This is checked before nextFrame, so on the tick that starts at the last index, the
            // state returns to idle as nextFrame wraps to 0.
            if (this.frameIndex == this.attackThreeFrames.length - 1) {
                this.state = 2;
            }
            this.direction = this.x < this.targets[0].x ? 1 : -1;
            this.nextFrame(this.attackThreeFrames);
            // Type 3 glides a quarter of the remaining gap toward the first target each tick and
            // keeps targetX in step, so the idle state does not pull it back afterwards.
            this.x += (this.targets[0].x - this.x) / 4;
            this.y += (this.targets[0].y - this.y) / 4;
            this.targetX = this.x;
            // Hits land once per loop, when the index reaches 8: frame 5 in the type 3 table and
            // frame 8 in the type 4 table.
            if (this.frameIndex == 8) {
                for (int i = 0; i < this.targets.length; ++i) {
                    this.targets[i].takeHit(this.damages[i], 0L, false, false);
                    Effect.addEffect(102, this.targets[i].x, this.targets[i].y, 1);
                }
            }
        }
        // Type 4 plays in place; for any type other than 3 or 4, stepAttack does nothing.
        if (this.attackType == 4) {
            if (this.frameIndex == this.attackFourFrames.length - 1) {
                this.state = 2;
            }
            this.direction = this.x < this.targets[0].x ? 1 : -1;
            this.nextFrame(this.attackFourFrames);
            if (this.frameIndex == 8) {
                for (int i = 0; i < this.targets.length; ++i) {
                    this.targets[i].takeHit(this.damages[i], 0L, false, false);
                    Effect.addEffect(102, this.targets[i].x, this.targets[i].y, 1);
                }
            }
        }
    }

    @Override
    public final void stopWalking() {
        // Only interrupts walking; other states keep running.
        if (this.state == 5) {
            this.state = 2;
            this.outOfReach = 0;
            this.velocityX = 0;
            this.velocityY = 0;
        }
    }

    public Monster71(int id, short startX, short startY, int extra, long hp, long maxHp) {
        // The tables have 12 or 17 entries, with each sprite frame repeated so it stays on screen
        // for about three ticks.
        this.idleFrames = new int[] { 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1 };
        this.walkFrames = new int[] { 0, 0, 0, 2, 2, 2, 3, 3, 3, 4, 4, 4 };
        this.attackThreeFrames = new int[] { 0, 0, 0, 4, 4, 4, 5, 5, 5, 6, 6, 6 };
        this.attackFourFrames = new int[] { 0, 0, 0, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 11, 11 };
        int[] unusedFrames = new int[] { 1, 1, 7, 7 };
        byte[] unusedSteps = new byte[] { -1, 1 };
        this.id = id;
        // targetX and targetY are seeded with the spawn position, so the easing states do not move
        // the actor on its first ticks.
        this.x = startX + 20;
        this.y = startY;
        this.groundY = startY;
        this.targetX = this.x;
        this.targetY = this.y;
        this.maxHp = maxHp;
        this.hp = hp;
        this.kind = 71;
        this.level = 100;
        this.updateHpPercent();
        // spriteSheet is static, so each new instance replaces the sheet that every Monster71
        // draws from.
        spriteSheet = null;
        spriteSheet = new CompositeSprite();
        String path = strings[0] + ScaledGraphics.scale + strings[1] + 108 + strings[2];
        try {
            spriteSheet.open(path);
            spriteSheet.image = ImageUtil.loadImageFromPath(strings[3]);
        }
        catch (Exception exception) {
            // On a failed load, the sprite is requested through PacketSender by kind, and the
            // actor still becomes idle using the sheet's current size.
            PacketSender.getInstance().requestSprite(this.kind);
            this.width = spriteSheet.width;
            this.height = spriteSheet.height;
            this.state = 2;
            return;
        }
        this.width = spriteSheet.width;
        this.height = spriteSheet.height;
        this.state = 2;
    }

    @Override
    public final void attackActor(Actor target) {
        // Uses the same placement as attackSprite but clears targetSprite.
        this.targetSprite = null;
        this.velocityY = 0;
        this.velocityX = 0;
        this.state = 3;
        this.frameIndex = 0;
        this.direction = (target.x > this.x ? 1 : -1);
        final int targetX = target.x;
        final int targetY = target.y;
        if (Util.abs(targetX - this.x) < this.width << 1 && Util.abs(targetY - this.y) < this.height << 1) {
            if (this.x < targetX) {
                this.x = targetX - this.width;
            }
            else {
                this.x = targetX + this.width;
            }
            this.outOfReach = 0;
        }
        else {
            this.outOfReach = 1;
        }
    }

    @Override
    public final void tick() {
        if (this.isAlive()) {
            byte tileSize = TileMap.tileSize;
            this.shadowX = this.x;
            this.shadowSteps = 0;
            // Probe downwards for the ground tile the shadow rests on
            if (this.shadowY > 0 && !TileMap.hasFlags(this.shadowX, this.shadowY, 2)) {
                if (TileMap.cellAt(this.shadowX / tileSize, this.shadowY / tileSize) == 0) {
                    this.shadowSearching = true;
                } else if (TileMap.cellAt(this.shadowX / tileSize, this.shadowY / tileSize) != 0
                        && !TileMap.hasFlags(this.shadowX, this.shadowY, 2)) {
                    this.shadowX = this.x;
                    this.shadowY = this.y;
                    this.shadowSearching = false;
                }
                // Steps down 24 pixels at a time, at most 10 steps, stopping at a cell with flag 2
                // and snapping to its 24-pixel row: 30 becomes 54, and if that cell is flagged, 54
                // - 6 gives 48.
                while (this.shadowSearching && this.shadowSteps < 10) {
                    this.shadowSteps += 1;
                    this.shadowY += 24;
                    if (TileMap.hasFlags(this.shadowX, this.shadowY, 2)) {
                        if (this.shadowY % 24 != 0) {
                            this.shadowY -= this.shadowY % 24;
                        }
                        break;
                    }
                }
            }
            switch (this.state) {
                case 0:
                case 1: {
                    this.nextFrame(this.idleFrames);
                    // Every fifth global frame, an effect spawns within 20 pixels of x and up to
                    // 20 pixels above y.
                    if (MainCanvas.frameCounter % 5 == 0) {
                        Effect.addEffect(167, Util.randomInRange(this.x - 20, this.x + 20),
                                Util.randomInRange(this.y - 40 + 20, this.y - 40 + 40), 1);
                    }
                    if (this.x == this.targetX && this.y == this.targetY) {
                        break;
                    }
                    // Integer division stalls the easing short of the target: going from 0 toward
                    // 10, x moves to 2, 4, 5, 6 and 7, then a gap of 3 divides to 0.
                    this.x += (this.targetX - this.x) / 4;
                    this.y += (this.targetY - this.y) / 4;
                    break;
                }
                case 2: {
                    this.nextFrame(this.idleFrames);
                    if (this.x != this.targetX || this.y != this.targetY) {
                        this.x += (this.targetX - this.x) / 4;
                        this.y += (this.targetY - this.y) / 4;
                    }
                    return;
                }
                case 3: {
                    this.stepAttack();
                    return;
                }
                case 5: {
                    this.timer = 0;
                    this.stepWalk();
                    return;
                }
                case 6: {
                    this.timer = 0;
                    // Falling speeds up by 1 per tick until the actor lands on groundY, then it
                    // switches to walking toward targetX.
                    this.velocityY += 1;
                    this.y += this.velocityY;
                    if (this.y >= this.groundY) {
                        this.y = this.groundY;
                        this.velocityY = 0;
                        this.state = 5;
                        return;
                    }
                    break;
                }
                // State 7 holds still with no animation.
                case 7: {
                    return;
                }
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public final int getWidth() {
        // A fixed 40-pixel box, independent of the width and height taken from the sprite sheet.
        return 40;
    }

    @Override
    public final void stepWalk() {
        this.nextFrame(this.walkFrames);
        // Moves 2 pixels per tick and snaps once within 1, so both odd and even gaps end exactly
        // on targetX; y jumps to targetY at once.
        this.x += (this.x < this.targetX) ? 2 : -2;
        this.y = this.targetY;
        this.direction = (this.x < this.targetX) ? 1 : -1;
        if (Util.abs(this.x - this.targetX) <= 1) {
            this.x = this.targetX;
            this.state = 2;
        }
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final void endFlash() {
        this.hitFlash = false;
    }

    @Override
    public final boolean isInBounds() {
        // Counts only inside the camera rectangle, with 30 extra pixels allowed below it, and only
        // when not fully dead.
        if (this.x < Camera.x) {
            return false;
        }
        if (this.x > Camera.x + Camera.width) {
            return false;
        }
        if (this.y < Camera.y) {
            return false;
        }
        if (this.y > Camera.y + Camera.height + 30) {
            return false;
        }
        return this.state != 0;
    }

    @Override
    public final boolean isHidden() {
        return this.visible || this.fadeTimer > 0;
    }

    private static void initStrings() {
        // Must run before the static images are loaded from entries 4 and 5; entries 0 to 3 build
        // the sprite sheet paths in the constructor.
        strings = new String[6];
        strings[0] = xorDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = xorDecode("", "");
        strings[3] = xorDecode("", "");
        strings[4] = xorDecode("", "");
        strings[5] = xorDecode("", "");
    }

    static {
        initStrings();
        // The shadow and health bar images are shared by every instance.
        Monster71.shadowImage = ImageUtil.loadImageFallback(Monster71.strings[4]);
        hpBarImage = ImageUtil.loadImageFallback(Monster71.strings[5]);
    }

    @Override
    public final void flash(short slot) {
        this.hitFlash = true;
        this.flashSlot = slot;
    }

    /**
     * Stores the parallel target and damage arrays and the type (3 or 4) that stepAttack plays,
     * and restarts the animation from index 0.
     */
    public final void startAttack(AnimatedSprite[] attackTargets, int[] attackDamages, byte type) {
        this.targets = attackTargets;
        this.damages = attackDamages;
        this.attackType = type;
        this.frameIndex = 0;
        this.state = 3;
    }

    @Override
    public final void nextFrame(int[] frames) {
        // Pre-increments, so the first call after a reset shows entry 1, and after the last entry
        // the index wraps to 0.
        if (++this.frameIndex > frames.length - 1) {
            this.frameIndex = 0;
        }
        this.frame = frames[this.frameIndex];
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void clearCooldown() {
        if (this.cooldown != 0) {
            this.cooldown = 0;
        }
    }

    /**
     * XORs each character of s with the key repeated cyclically; the key must be non-empty
     * whenever s is not, or i % key.length divides by zero.
     */
    private static String xorDecode(String s, String s1) {
        StringBuilder sb = new StringBuilder();
        char[] key = s1.toCharArray();
        int i = 0;
        char[] cs = s.toCharArray();
        for (int j = 0; j < cs.length; j++) {
            sb.append((char) (cs[j] ^ key[i % key.length]));
            i++;
        }
        return sb.toString();
    }

    @Override
    public final int getX() {
        return this.x;
    }

    @Override
    public final void die() {
        this.hp = 0L;
        this.hp = 0L;
        // tick's dying branch keeps animating and easing toward targetX and targetY but does not
        // read the velocities set here.
        this.state = 1;
        this.velocityY = -3;
        this.velocityX = -this.direction;
        this.outOfReach = 0;
    }

    @Override
    public final int getHeight() {
        return 40;
    }

    @Override
    public final int getTop() {
        return this.y - 40;
    }

    public final void walkTo(short x) {
        this.targetX = x;
        // 7 ^ 2 is 5, the walking state, so tick uses stepWalk to move toward the new targetX
        // while targetY stays the same.
        this.state = 7 ^ 0x2;
    }

    @Override
    protected final boolean isSpecialKind() {
        // The constructor sets kind to 71, which is outside every listed value, so this is false
        // unless kind is reassigned.
        return this.kind >= 58 && this.kind <= 65 || this.kind == 67 || this.kind == 68;
    }
}
