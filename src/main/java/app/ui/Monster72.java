/*
 * Runs a monster actor of kind 72 that shares one sprite sheet across instances, steps a per-tick
 * state machine in tick, and draws itself with a shadow, a screen-shake offset and a two-half
 * health bar in paint. Each tick first looks down the tile map for ground under the actor, then
 * dispatches on state: states 0 to 2 ease x and y toward targetX/targetY, state 3 hands off to
 * stepAttack, state 4 drops the actor with gravity until it lands and triggers a shake and a blast
 * burst, and state 6 falls to groundY. startAttack must fill targets and damages before state 3
 * runs, because stepAttack reads targets[0]. The blast burst advances inside paint, so it moves
 * one step per draw rather than per tick.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class Monster72 extends Actor implements Drawable {
    /**
     * Filled by initStrings in the static block; entries 0 to 2 build the sprite sheet path, 3 is
     * the sheet image path, 4 the shadow image and 5 the health bar fill image.
     */
    private static String[] strings;
    private static Image shadowImage;
    /**
     * Static and replaced by every constructor call, so all instances draw with the sheet loaded
     * last.
     */
    public static CompositeSprite spriteSheet;
    private boolean shadowSearching;
    /**
     * Working depth of the ground search in tick; the search only runs while this is positive.
     */
    private int shadowY;
    private int[] damages;
    private int frameIndex;
    /**
     * Selects the branch in stepAttack (0, 1 or 2); paint also reads it to choose the blast kind
     * of the landing burst.
     */
    private byte attackType;
    private boolean shadowEnabled = true;
    /**
     * Fall speed in state 4, raised by 2 each tick while falling.
     */
    private int verticalSpeed;
    private int shadowX;
    /**
     * Caps the ground search at 10 steps of 24 pixels per tick.
     */
    private int shadowSteps;
    public int targetY;
    private int[] attackZeroFrames;
    private int[] attackTwoFrames;
    private int[] idleFrames;
    /**
     * Counts paint calls during a burst; each call places the next pair of blasts 50 pixels
     * further out.
     */
    private int burstCount;
    private int[] fallFrames;
    private boolean burstActive;
    private AnimatedSprite[] targets;
    private int[] attackOneFrames;
    /**
     * Only state 4 reads this; while it is false, state 4 just clears the timer.
     */
    private boolean falling;
    /**
     * Sprite frame number that paint draws, picked from the active frame table by nextFrame.
     */
    private int frame;
    public int targetX;

    static {
        // Must run before the two loads below, which index into strings.
        initStrings();
        Monster72.shadowImage = ImageUtil.loadImageFallback(Monster72.strings[4]);
        hpBarImage = ImageUtil.loadImageFallback(Monster72.strings[5]);
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void nextFrame(final int[] frames) {
        // Wraps to 0 after the last entry; for the 12-entry idleFrames, index 11 advances to 0.
        // Tables repeat each frame number so one sprite frame is held for several ticks.
        ++this.frameIndex;
        if (this.frameIndex > frames.length - 1) {
            this.frameIndex = 0;
        }
        this.frame = frames[this.frameIndex];
    }

    @Override
    public final void stopWalking() {
        // Only a landed actor in state 5 (set by the fall in state 6) goes back to idle state 2.
        if (this.state == 5) {
            this.state = 2;
            this.outOfReach = 0;
            this.velocityX = 0;
            this.velocityY = 0;
        }
    }

    @Override
    public final void flash(final short slot) {
        this.hitFlash = true;
        this.flashSlot = slot;
    }

    @Override
    public final int getX() {
        return this.x;
    }

    @Override
    protected final boolean isSpecialKind() {
        // True for kinds 58 to 65, 67 and 68; kind 72 set by the constructor is not among them.
        return this.kind >= 58 && this.kind <= 65 || this.kind == 67 || this.kind == 68;
    }

    @Override
    public final void die() {
        this.hp = 0L;
        this.hp = 0L;
        // State 1 counts as dying for isDying; y grows downward in tick, so -3 starts an upward
        // move, and x is pushed opposite to the facing.
        this.state = 1;
        this.velocityY = -3;
        this.velocityX = -this.direction;
        this.outOfReach = 0;
    }

    @Override
    public final void endFlash() {
        this.hitFlash = false;
    }

    private static void initStrings() {
        strings = new String[6];
        strings[0] = decode("", "");
        strings[1] = decode("", "");
        strings[2] = decode("", "");
        strings[3] = decode("", "");
        strings[4] = decode("", "");
        strings[5] = decode("", "");
    }

    @Override
    public final void clearCooldown() {
        if (this.cooldown != 0) {
            this.cooldown = 0;
        }
    }

    /**
     * targets and damages are parallel: damages[i] applies to targets[i], and targets must hold at
     * least one entry because stepAttack aims at targets[0].
     */
    public final void startAttack(final AnimatedSprite[] attackTargets, final int[] attackDamages, final byte type) {
        this.state = 3;
        this.targets = attackTargets;
        this.damages = attackDamages;
        this.attackType = type;
        this.frameIndex = 0;
    }

    @Override
    public final void attackActor(final Actor target) {
        this.targetSprite = null;
        this.velocityY = 0;
        this.velocityX = 0;
        this.state = 3;
        this.frameIndex = 0;
        this.direction = ((target.x > this.x) ? 1 : -1);
        final int targetX = target.x;
        final int targetY = target.y;
        // Step beside the other actor when it is close enough
        if (Util.abs(targetX - this.x) < this.width << 1
                && Util.abs(targetY - this.y) < this.height << 1) {
            // Snaps to one width beside the target on the near side; with width 40, x 150 and
            // target x 200, the gap 50 is under 80, so x becomes 160.
            if (this.x < targetX) {
                this.x = targetX - this.width;
            }
            else {
                this.x = targetX + this.width;
            }
            this.outOfReach = 0;
        }
        else {
            // Too far away: position stays unchanged and only the flag records it.
            this.outOfReach = 1;
        }
    }

    @Override
    public final int getWidth() {
        // Fixed size, independent of the width field taken from the sprite sheet.
        return 40;
    }

    @Override
    public final void onReset() {
    }

    public Monster72(final int id, final short startX, final short startY, final int extra, final long hp, final long maxHp) {
        this.idleFrames = new int[] { 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1 };
        final int[] rampFrames = new int[] { 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 2, 2, 2 };
        final int[] shortFrames = new int[] { 1, 1, 2, 2, 3, 3, 2 };
        this.attackZeroFrames = new int[] { 0, 0, 0, 7, 7, 7, 8, 8, 8, 9, 9, 9 };
        this.attackOneFrames = new int[] { 0, 0, 0, 10, 10, 10, 11, 11, 11, 12, 12, 12 };
        final int[] longFrames = new int[] { 0, 0, 1, 1, 4, 4, 6, 6, 8, 8, 25, 25, 26, 26, 28, 28, 30, 30, 32, 32, 2, 2, 1, 1 };
        this.attackTwoFrames = new int[] { 4, 4, 4, 5, 5, 5, 6, 6, 6, 6, 6, 6, 3, 3, 3, 2, 2, 2, 1, 1, 1 };
        this.fallFrames = new int[] { 6, 6, 6, 3, 3, 3, 2, 2, 2, 1, 1, 1 };
        final byte[] signs = new byte[] { -1, 1 };
        this.id = id;
        // targetX starts equal to x, so the easing in tick leaves the actor still until a new
        // target is set.
        this.targetX = this.x = startX + 20;
        this.y = startY;
        this.targetY = startY;
        this.groundY = startY;
        this.hp = hp;
        this.maxHp = maxHp;
        this.kind = 72;
        this.level = 100;
        this.updateHpPercent();
        // Every new instance discards and reloads the shared sheet.
        Monster72.spriteSheet = null;
        Monster72.spriteSheet = new CompositeSprite();
        final String path = Monster72.strings[0] + ScaledGraphics.scale + Monster72.strings[1] + 109 + Monster72.strings[2];
        try {
            Monster72.spriteSheet.open(path);
            Monster72.spriteSheet.image = ImageUtil.loadImageFromPath(Monster72.strings[3]);
        }
        catch (Exception e) {
            PacketSender.getInstance().requestSprite(this.kind);
            this.width = Monster72.spriteSheet.width;
            this.height = Monster72.spriteSheet.height;
            this.state = 2;
            return;
        }
        this.width = Monster72.spriteSheet.width;
        this.height = Monster72.spriteSheet.height;
        this.state = 2;
    }

    @Override
    public final int getHeight() {
        return 50;
    }

    @Override
    public final void attackSprite(final AnimatedSprite target) {
        this.targetSprite = target;
        this.velocityY = 0;
        this.velocityX = 0;
        this.state = 3;
        this.frameIndex = 0;
        this.direction = ((target.x > this.x) ? 1 : -1);
        final int targetX = target.x;
        final int targetY = target.y;
        // Step beside the target when it is close enough
        if (Util.abs(targetX - this.x) < this.width << 1
                && Util.abs(targetY - this.y) < this.height << 1) {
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
    public final boolean isInBounds() {
        // Visible only inside the camera rectangle, with 30 extra pixels allowed below its bottom
        // edge, and never in state 0.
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
    public final boolean isDying() {
        return this.state == 0 || this.state == 1;
    }

    @Override
    public final int getTop() {
        // Uses the fixed height 50 from getHeight, not the sheet height.
        return this.y - 50;
    }

    @Override
    public final void stepWalk() {
    }

    /**
     * XORs each character of s with the key s2, reusing the key cyclically through n modulo its
     * length.
     */
    private static String decode(final String s, final String s2) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = 0;
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = 0; i < length; ++i) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return sb.toString();
    }

    @Override
    public final void tick() {
        if (!this.isAlive()) {
            return;
        }
        final byte tileSize = TileMap.tileSize;
        this.shadowX = this.x;
        this.shadowSteps = 0;
        // Search downwards for solid ground below the actor
        if (this.shadowY > 0 && !TileMap.hasFlags(this.shadowX, this.shadowY, 2)) {
            // An empty cell (0) under the search point starts a downward search; a filled cell
            // without flag 2 resets the search point to the actor.
            if (TileMap.cellAt(this.shadowX / tileSize, this.shadowY / tileSize) == 0) {
                this.shadowSearching = true;
            }
            else if (TileMap.cellAt(this.shadowX / tileSize, this.shadowY / tileSize) != 0 && !TileMap.hasFlags(this.shadowX, this.shadowY, 2)) {
                this.shadowX = this.x;
                this.shadowY = this.y;
                this.shadowSearching = false;
            }
            // Steps 24 pixels at a time, at most 240 pixels; on a cell with flag 2 the depth is
            // snapped down to a multiple of 24, so 130 steps to 154 and snaps to 144.
            while (this.shadowSearching && this.shadowSteps < 10) {
                ++this.shadowSteps;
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
                // Every fifth frame a dying actor spawns an effect within 25 pixels left or right
                // and between 30 and 10 pixels above y.
                if (MainCanvas.frameCounter % 5 == 0) {
                    Effect.addEffect(167, Util.randomInRange(this.x - 25, this.x + 25), Util.randomInRange(this.y - 50 + 20, this.y - 50 + 40), 1);
                }
                if (this.x != this.targetX || this.y != this.targetY) {
                    // Closes a quarter of the gap per tick with integer division, so a gap of 10
                    // moves 2 and a gap of 3 moves 0, leaving the actor up to 3 pixels short.
                    this.x += (this.targetX - this.x) / 4;
                    this.y += (this.targetY - this.y) / 4;
                }
                break;
            }
            case 2: {
                this.nextFrame(this.idleFrames);
                if (this.x != this.targetX || this.y != this.targetY) {
                    this.x += (this.targetX - this.x) / 4;
                    this.y += (this.targetY - this.y) / 4;
                    break;
                }
                break;
            }
            case 3: {
                this.stepAttack();
                break;
            }
            case 4: {
                this.timer = 0;
                if (this.falling) {
                    this.x = this.targetX;
                    // Speeds 2, 4, 6 move y by 2, 4 and 6 pixels, a total drop of 12 after three
                    // ticks.
                    this.verticalSpeed += 2;
                    this.y += this.verticalSpeed;
                    this.nextFrame(this.fallFrames);
                    // Landing needs y to pass groundY; it then clamps, returns to idle, shakes the
                    // screen for 10 frames and starts the blast burst drawn in paint.
                    if (this.y > this.groundY) {
                        this.y = this.groundY;
                        this.falling = false;
                        this.verticalSpeed = 0;
                        this.state = 2;
                        MainCanvas.shakeTime = 10;
                        this.burstActive = true;
                        break;
                    }
                    break;
                }
                break;
            }
            case 5: {
                this.timer = 0;
                break;
            }
            case 6: {
                this.timer = 0;
                // Gravity of 1 per tick; on reaching groundY the actor rests in state 5 until
                // stopWalking.
                ++this.velocityY;
                this.y += this.velocityY;
                if (this.y >= this.groundY) {
                    this.y = this.groundY;
                    this.velocityY = 0;
                    this.state = 5;
                    break;
                }
                break;
            }
            case 7: {
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final boolean isAlive() {
        return this.state != 0;
    }

    @Override
    public final void paint(final ScaledGraphics g) {
        if (Monster72.spriteSheet == null || this.hidden) {
            return;
        }
        // Cutscene drawing uses the cutscene coordinates and skips the shadow, shake and health
        // bar.
        if (this.cutscene) {
            if (!this.hitFlash) {
                Monster72.spriteSheet.draw(g, this.frame, this.cutsceneX, this.cutsceneY, this.direction == 1 ? 0 : 1, 2);
            } else {
                Painter.drawSafe(g, this.flashSlot, this.cutsceneX, this.cutsceneY, this.direction == 1 ? 0 : 2, 33);
            }
            return;
        }
        if (this.shadowEnabled && this.state != 0) {
            g.drawImage(Monster72.shadowImage, this.shadowX, this.groundY, 3);
            // The clip is widened by the shake offset above and below so the shifted sprite is not
            // cut off.
            g.setClip(Camera.x, Camera.y - MainCanvas.shakeOffset, Camera.width, Camera.height + 2 * MainCanvas.shakeOffset);
        }
        // Only the sprite moves with the shake; the translation is undone before the health bar is
        // drawn.
        g.translate(0, MainCanvas.shakeOffset);
        if (!this.hitFlash) {
            Monster72.spriteSheet.draw(g, this.frame, this.x, this.y, this.direction == 1 ? 0 : 1, 2);
        } else {
            Painter.drawSafe(g, this.flashSlot, this.x, this.y - 9, this.direction == 1 ? 0 : 2, 33);
        }
        g.translate(0, -MainCanvas.shakeOffset);
        // The fill image from the static block is drawn over MainCanvas.hpBarImage, which serves
        // as the empty background of each half.
        final int barWidth = ScaledGraphics.getImageWidth(this.hpBarImage);
        final int barHeight = ScaledGraphics.getImageHeight(this.hpBarImage);
        int leftFill = barWidth;
        final int barX = this.x - barWidth;
        final int barY = this.y - this.height - 5;
        // The health bar is two halves; fill the left one first, then the right one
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
        g.drawImage(MainCanvas.hpBarImage, barX, barY, 20);
        g.drawImage(MainCanvas.hpBarImage, barX + barWidth, barY, 20);
        g.drawRegion(this.hpBarImage, 0, 0, leftFill, barHeight, 0, barX, barY, 20);
        g.drawRegion(this.hpBarImage, 0, 0, rightFill, barHeight, 0, barX + barWidth, barY, 20);
        // Each paint adds a pair of blasts 50 pixels further left and right of x; after 50 paints
        // the pair is 2500 pixels out and the burst stops.
        if (this.burstActive) {
            ++this.burstCount;
            BlastList.add(new Blast(this.attackType == 2 ? 19 : 22, this.x + this.burstCount * 50, this.y + 25, 2, 1, -1));
            BlastList.add(new Blast(this.attackType == 2 ? 19 : 22, this.x - this.burstCount * 50, this.y + 25, 2, 1, -1));
            if (this.burstCount == 50) {
                this.burstCount = 0;
                this.burstActive = false;
            }
        }
    }

    @Override
    public final boolean isHidden() {
        return this.visible || this.fadeTimer > 0;
    }

    @Override
    public final void stepAttack() {
        // The end check runs before nextFrame, so the state returns to 2 one tick after the last
        // index is reached. Hits land when the index reaches 8 (types 0 and 1) or 12 (type 2),
        // which happens once per attack because startAttack and the attack methods reset
        // frameIndex to 0.
        if (this.attackType == 0) {
            if (this.frameIndex == this.attackZeroFrames.length - 1) {
                this.state = 2;
            }
            this.direction = ((this.x < this.targets[0].x) ? 1 : -1);
            this.nextFrame(this.attackZeroFrames);
            this.x += (this.targets[0].x - this.x) / 4;
            this.y += (this.targets[0].y - this.y) / 4;
            // Keeping targetX at the new position stops the idle easing from pulling the actor
            // back after the lunge.
            this.targetX = this.x;
            if (this.frameIndex == 8) {
                for (int i = 0; i < this.targets.length; ++i) {
                    this.targets[i].takeHit(this.damages[i], 0L, false, false);
                    Effect.addEffect(102, this.targets[i].x, this.targets[i].y, 1);
                }
            }
        }
        if (this.attackType == 1) {
            if (this.frameIndex == this.attackOneFrames.length - 1) {
                this.state = 2;
            }
            this.direction = ((this.x < this.targets[0].x) ? 1 : -1);
            this.nextFrame(this.attackOneFrames);
            if (this.frameIndex == 8) {
                for (int i = 0; i < this.targets.length; ++i) {
                    // One projectile per target, spawned 45 pixels in front of the facing side and
                    // 25 pixels above y.
                    Projectile.spawn(this.x + ((this.direction == 1) ? 45 : -45), this.y - 25, true, this.damages[i], 0L, this.targets[i], 24);
                }
            }
        }
        if (this.attackType == 2) {
            if (this.frameIndex == this.attackTwoFrames.length - 1) {
                this.state = 2;
            }
            this.direction = ((this.x < this.targets[0].x) ? 1 : -1);
            this.nextFrame(this.attackTwoFrames);
            // Unlike type 0, only x closes on the target; y stays put and both targets are synced
            // to the current position.
            this.x += (this.targets[0].x - this.x) / 4;
            this.targetX = this.x;
            this.targetY = this.y;
            if (this.frameIndex == 12) {
                for (int i = 0; i < this.targets.length; ++i) {
                    this.targets[i].takeHit(this.damages[i], 0L, false, false);
                    Effect.addEffect(102, this.targets[i].x, this.targets[i].y, 1);
                }
            }
        }
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final void onStop() {
    }
}
