/*
 * Declares the common state and abstract behaviour of a game actor so that code working through
 * Drawable can handle actors uniformly. Position, velocity, health, cutscene and flash data are
 * public fields. The class itself only derives the health percentage, reports y and level to the
 * Drawable interface, and treats any non-zero state as solid. Movement, attacks, flashing, death
 * and the reset, idle, hide and stop steps are all left to subclasses.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public abstract class Actor implements Drawable {
    public int x;
    public int y;
    public int state;
    /**
     * Starts at 1. Subclasses decide what the sign means.
     */
    public int direction = 1;
    public int velocityX;
    public int velocityY;
    public int outOfReach;
    public AnimatedSprite targetSprite;
    public int width;
    public int height;
    public long hp;
    public long maxHp;
    public int id;
    public int kind;
    public int level;
    public int groundY;
    public int homeX;
    public boolean hidden;
    public boolean cutscene;
    public int cutsceneX;
    public int cutsceneY;
    public boolean hitFlash;
    public short flashSlot;
    public static Image hpBarImage;
    public int hpPercent;
    public int timer;
    public int cooldown;
    public boolean visible;
    public boolean selected;
    public int fadeTimer;

    /**
     * Uses integer percent with long arithmetic, so hp 37 of maxHp 80 gives 3700 / 80 = 46. A
     * maxHp of zero or below yields 0 instead of dividing by zero. hp is not clamped, so hp above
     * maxHp gives more than 100.
     */
    public final void updateHpPercent() {
        this.hpPercent = this.maxHp > 0L ? (int) (this.hp * 100L / this.maxHp) : 0;
    }

    public final int getY() {
        return this.y;
    }

    public final int getLayer() {
        return this.level;
    }

    /**
     * Any state other than 0 counts as solid, including negative states.
     */
    public final boolean isSolid() {
        return this.state != 0;
    }

    public abstract int getX();

    public abstract int getHeight();

    public abstract void tick();

    public abstract int getWidth();

    public abstract int getTop();

    public abstract void paint(ScaledGraphics g);

    public abstract void stepAttack();

    public abstract void stepWalk();

    public abstract void nextFrame(int[] frames);

    public abstract void attackSprite(AnimatedSprite target);

    public abstract void attackActor(Actor target);

    public abstract void flash(short slot);

    public abstract void die();

    public abstract void stopWalking();

    public abstract void endFlash();

    public abstract void clearCooldown();

    public abstract boolean isDying();

    public abstract boolean isAlive();

    public abstract boolean isInBounds();

    public abstract boolean isHidden();

    protected abstract boolean isSpecialKind();

    public abstract void onHide();

    public abstract void onReset();

    public abstract void onIdle();

    public abstract void onStop();
}
