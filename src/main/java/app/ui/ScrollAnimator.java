package app.ui;

public final class ScrollAnimator {
    private int stepX;
    private int stepY;
    private int GameMidlet;
    private int height;
    private AnimatedSprite view;
    public int currY;
    public int pageIndex;
    public int pendingSteps = 0;

    private int targetX;
    private int targetY;

    private static byte[] bottomPage = new byte[]{
        0, 1, 2, 1, 0, 1, 2, 1,
        0, 1, 2, 1, 0, 1, 2, 1,
        0, 1, 2, 1, 0, 1, 2, 1,
        0
    };
    private static int[] row = new int[]{
            0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370
    };
    private static int[] FrameHeader = new int[]{
            0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1
    };
    private SpriteEntry background = null;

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


    /**
     * Each call moves the position one easing step toward the current target. It resets once the
     * position is inside the target box, the step budget runs out, or there is no target.
     */
    public final void update() {
        if (view.attackTarget != null || view.selectedObject != null) {
            if (view.attackTarget != null) {
                this.targetX = view.attackTarget.x;
                this.targetY = view.attackTarget.y - view.attackTarget.headHeight / 4;
            } else if (view.selectedObject != null) {
                this.targetX = view.selectedObject.getX();
                this.targetY = view.selectedObject.getY() - view.selectedObject.getHeight() / 4;
            }

            // The differences are taken before either axis moves, so both axes in one call use the
            // same shift.
            int dx = this.targetX - this.currY;
            int dy = this.targetY - this.pageIndex;
            // a larger shift eases more slowly toward the target
            int shift = 4;
            if (dx + dy < 30) {
                shift = 2;
            } else if (dx + dy < 60) {
                shift = 3;
            }

            if (this.currY != this.targetX) {
                // A gap of fewer than 5 pixels snaps straight to the target, so the easing never
                // creeps toward it forever.
                if (dx > 0 && dx < 5) {
                    this.currY = this.targetX;
                } else if (dx < 0 && dx > -5) {
                    this.currY = this.targetX;
                } else {
                    // fixed-point step; the low bits carry over to the next update
                    this.stepX = this.targetX - this.currY << 2;
                    this.height += this.stepX;
                    this.currY += this.height >> shift;
                    // Keeping 4 low bits leaves a remainder of 0 to 15, even when the step was
                    // negative.
                    this.height &= 15;
                }
            }

            if (this.pageIndex != this.targetY) {
                if (dy > 0 && dy < 5) {
                    this.pageIndex = this.targetY;
                } else if (dy < 0 && dy > -5) {
                    this.pageIndex = this.targetY;
                } else {
                    // This is the same carried fixed-point step as the x axis, with its own
                    // remainder.
                    this.stepY = this.targetY - this.pageIndex << 2;
                    this.GameMidlet += this.stepY;
                    this.pageIndex += this.GameMidlet >> shift;
                    this.GameMidlet &= 15;
                }
            }

            int minX = 0;
            int minY = 0;
            int maxX = 0;
            int maxY = 0;
            // The box reaches a quarter of the target's width and height on each side of the
            // target.
            if (view.attackTarget != null) {
                minX = this.targetX - view.attackTarget.headHeight / 4;
                maxX = this.targetX + view.attackTarget.headHeight / 4;
                minY = this.targetY - view.attackTarget.headHeight / 4;
                maxY = this.targetY + view.attackTarget.headHeight / 4;
            } else if (view.selectedObject != null) {
                minX = this.targetX - view.selectedObject.getHeight() / 4;
                maxX = this.targetX + view.selectedObject.getHeight() / 4;
                minY = this.targetY - view.selectedObject.getHeight() / 4;
                maxY = this.targetY + view.selectedObject.getHeight() / 4;
            }

            if (this.pendingSteps > 0) {
                --this.pendingSteps;
            }

            // The animator keeps running only while steps remain and the position is outside the
            // box. Otherwise it falls through to the reset.
            if (this.pendingSteps != 0 && (this.currY < minX || this.currY > maxX || this.pageIndex < minY || this.pageIndex > maxY)) {
                return;
            }
        }

        this.reset();
    }

    public final void draw(ScaledGraphics g) {
        int dx = this.targetX - this.currY;
        int dy = this.targetY - this.pageIndex;
        dx = Util.atan2(dx, -dy);
        int frame = 0;

        // pick the frame whose range in row contains the value
        while(true) {
            if (frame < row.length - 1) {
                if (dx < row[frame] || dx > row[frame + 1]) {
                    ++frame;
                    continue;
                }

                // The last range maps to frame 16, which has no FrameHeader entry, so it wraps to
                // 0.
                if (frame >= 16) {
                    frame = 0;
                }
                break;
            }

            frame = 0;
            break;
        }

        Painter.drawSafe(g, background.offsets[bottomPage[frame]], this.currY, this.pageIndex, FrameHeader[frame], 3);
    }

    private void reset() {
        // The queued sprite and all position and remainder state are cleared before refresh, so
        // the view redraws without the animation.
        this.view.queuedSprite = null;
        this.height = this.stepX = this.stepY = this.GameMidlet = 0;
        this.targetX = 0;
        this.currY = 0;
        this.targetY = 0;
        this.pageIndex = 0;
        this.view.clearDirty();
    }

    public ScrollAnimator(AnimatedSprite view, SpriteEntry background) {
        this.view = view;
        this.background = background;
    }
}
