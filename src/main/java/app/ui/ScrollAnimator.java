/*
 * Moves a point (x, y) toward the owner's attack target or selected object, and draws a sprite
 * frame there chosen by the direction to that target. Each update call recomputes the target,
 * eases x and y toward it with fixed-point steps, and then calls reset once the target is gone,
 * pendingSteps runs out or the point is inside a box around the target. reset zeroes the shared
 * position and target state and clears the owner's queued sprite and dirty state. draw reads the
 * same x, y, targetX and targetY fields that update writes.
 */
package app.ui;

public final class ScrollAnimator {
    /**
     * Each step holds four times the remaining distance on one axis. Each remainder keeps the low
     * four bits left after shifting, so small movements build up across updates.
     */
    private int stepX;
    private int stepY;
    private int remainderY;
    private int remainderX;
    private AnimatedSprite owner;
    public int x;
    public int y;
    /**
     * Drops by one on each update that has a target, and the animation ends when it reaches zero.
     * A negative value is never decremented, so then only entering the target box or losing the
     * target ends it.
     */
    public int pendingSteps = 0;

    private int targetX;
    private int targetY;

    /**
     * Indexed by the frame chosen in draw, and selects the entry of frames.offsets to paint.
     */
    private static byte[] frameIndexes = new byte[]{
        0, 1, 2, 1, 0, 1, 2, 1,
        0, 1, 2, 1, 0, 1, 2, 1,
        0, 1, 2, 1, 0, 1, 2, 1,
        0
    };
    /**
     * Consecutive pairs form inclusive ranges tested in order, so a value on a shared bound such
     * as 15 takes the lower frame.
     */
    private static int[] angleBounds = new int[]{
            0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370
    };
    private static int[] transforms = new int[]{
            0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1
    };
    private SpriteEntry frames = null;

    /**
     * XORs each character with the key character at the same index modulo the key length, so the
     * key repeats along the input. An empty key makes the modulo throw ArithmeticException.
     */
    private static String xorDecode(String input, String key) {
        StringBuilder out = new StringBuilder();
        int index = 0;
        char[] keyChars = key.toCharArray();
        char[] chars = input.toCharArray();
        int length = chars.length;

        for(int i = 0; i < length; ++i) {
            char c = chars[i];
            out.append((char)(c ^ keyChars[index % keyChars.length]));
            ++index;
        }

        return out.toString();
    }


    public final void update() {
        // The attack target wins over the selected object, and the aim point sits a quarter of its
        // height above its y.
        if (owner.attackTarget != null || owner.selectedObject != null) {
            if (owner.attackTarget != null) {
                this.targetX = owner.attackTarget.x;
                this.targetY = owner.attackTarget.y - owner.attackTarget.headHeight / 4;
            } else if (owner.selectedObject != null) {
                this.targetX = owner.selectedObject.getX();
                this.targetY = owner.selectedObject.getY() - owner.selectedObject.getHeight() / 4;
            }

            int dx = this.targetX - this.x;
            int dy = this.targetY - this.y;
            // a larger shift eases more slowly toward the target
            int shift = 4;
            // The signed sum is tested, so any negative sum also picks shift 2.
            if (dx + dy < 30) {
                shift = 2;
            } else if (dx + dy < 60) {
                shift = 3;
            }

            if (this.x != this.targetX) {
                // Gaps under 5 pixels snap straight to the target.
                if (dx > 0 && dx < 5) {
                    this.x = this.targetX;
                } else if (dx < 0 && dx > -5) {
                    this.x = this.targetX;
                } else {
                    // fixed-point step; the low bits carry over to the next update
                    this.stepX = this.targetX - this.x << 2;
                    this.remainderX += this.stepX;
                    // For example, dx 40 and dy 10 give shift 3, so stepX is 160 and x moves 160
                    // >> 3 = 20, half the gap. Shift 2 closes the whole gap and shift 4 closes a
                    // quarter.
                    this.x += this.remainderX >> shift;
                    this.remainderX &= 15;
                }
            }

            if (this.y != this.targetY) {
                if (dy > 0 && dy < 5) {
                    this.y = this.targetY;
                } else if (dy < 0 && dy > -5) {
                    this.y = this.targetY;
                } else {
                    this.stepY = this.targetY - this.y << 2;
                    this.remainderY += this.stepY;
                    this.y += this.remainderY >> shift;
                    this.remainderY &= 15;
                }
            }

            // The box extends a quarter of the target's height on each side of the aim point.
            int minX = 0;
            int minY = 0;
            int maxX = 0;
            int maxY = 0;
            if (owner.attackTarget != null) {
                minX = this.targetX - owner.attackTarget.headHeight / 4;
                maxX = this.targetX + owner.attackTarget.headHeight / 4;
                minY = this.targetY - owner.attackTarget.headHeight / 4;
                maxY = this.targetY + owner.attackTarget.headHeight / 4;
            } else if (owner.selectedObject != null) {
                minX = this.targetX - owner.selectedObject.getHeight() / 4;
                maxX = this.targetX + owner.selectedObject.getHeight() / 4;
                minY = this.targetY - owner.selectedObject.getHeight() / 4;
                maxY = this.targetY + owner.selectedObject.getHeight() / 4;
            }

            if (this.pendingSteps > 0) {
                --this.pendingSteps;
            }

            // Animation continues only while steps remain and the point is still outside the box.
            if (this.pendingSteps != 0 && (this.x < minX || this.x > maxX || this.y < minY || this.y > maxY)) {
                return;
            }
        }

        // Reached with no target, with the counter spent, or with the point inside the box.
        this.reset();
    }

    public final void draw(ScaledGraphics g) {
        int dx = this.targetX - this.x;
        int dy = this.targetY - this.y;
        // The atan2 result replaces dx and is only matched against angleBounds.
        dx = Util.atan2(dx, -dy);
        int frame = 0;

        // pick the frame whose range in angleBounds contains the value
        while(true) {
            if (frame < angleBounds.length - 1) {
                // For example, a value of 100 falls in 75..105, giving frame 4, offset index 0 and
                // transform 6.
                if (dx < angleBounds[frame] || dx > angleBounds[frame + 1]) {
                    ++frame;
                    continue;
                }

                // The last range maps to frame 16, which has no transforms entry, so it wraps to
                // 0.
                if (frame >= 16) {
                    frame = 0;
                }
                break;
            }

            // A value outside every range falls back to frame 0.
            frame = 0;
            break;
        }

        Painter.drawSafe(g, frames.offsets[frameIndexes[frame]], this.x, this.y, transforms[frame], 3);
    }

    private void reset() {
        this.owner.queuedSprite = null;
        // pendingSteps is not cleared here.
        this.remainderX = this.stepX = this.stepY = this.remainderY = 0;
        this.targetX = 0;
        this.x = 0;
        this.targetY = 0;
        this.y = 0;
        this.owner.clearDirty();
    }

    public ScrollAnimator(AnimatedSprite owner, SpriteEntry frames) {
        this.owner = owner;
        this.frames = frames;
    }
}
