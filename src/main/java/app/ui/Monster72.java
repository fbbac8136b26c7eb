package app.ui;

import javax.microedition.lcdui.Image;

public final class Monster72 extends Actor implements Drawable {
    private static String[] strings;
    private static Image image;
    public static CompositeSprite path;
    private boolean found;
    private int width2;
    private int[] delays;
    private int index;
    private byte phase;
    private boolean drawShadow = true;
    private int lifespan;
    private int originY;
    private int probeSteps;
    public int targetY;
    private int[] buffers;
    private int[] widths;
    private int[] offsets;
    private int counter;
    private int[] sizes;
    private boolean landingDust;
    private AnimatedSprite[] sprites;
    private int[] heights;
    private boolean falling;
    private int frame;
    public int targetX;

    static {
        initStrings();
        Monster72.image = ImageUtil.loadImageFallback(Monster72.strings[4]);
        hpBarImage = ImageUtil.loadImageFallback(Monster72.strings[5]);
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void advanceIndex(final int[] array) {
        ++this.index;
        if (this.index > array.length - 1) {
            this.index = 0;
        }
        this.frame = array[this.index];
    }

    @Override
    public final void clearState() {
        if (this.state == 5) {
            this.state = 2;
            this.outOfReach = 0;
            this.velocityX = 0;
            this.velocityY = 0;
        }
    }

    @Override
    public final void setSpeed(final short speed) {
        this.hitFlash = true;
        this.speed = speed;
    }

    @Override
    public final int getX() {
        return this.x;
    }

    @Override
    protected final boolean isSpecialKind() {
        return this.kind >= 58 && this.kind <= 65 || this.kind == 67 || this.kind == 68;
    }

    @Override
    public final void reset() {
        this.hp = 0L;
        this.hp = 0L;
        this.state = 1;
        this.velocityY = -3;
        this.velocityX = -this.direction;
        this.outOfReach = 0;
    }

    @Override
    public final void resetFlag() {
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
    public final void decayTimer() {
        if (this.cooldown != 0) {
            this.cooldown = 0;
        }
    }

    public final void setSprites(final AnimatedSprite[] sprites, final int[] delays, final byte phase) {
        this.state = 3;
        this.sprites = sprites;
        this.delays = delays;
        this.phase = phase;
        this.index = 0;
    }

    @Override
    public final void setPosition(final Actor actor) {
        this.sprite = null;
        this.velocityY = 0;
        this.velocityX = 0;
        this.state = 3;
        this.index = 0;
        this.direction = ((actor.x > this.x) ? 1 : -1);
        final int x = actor.x;
        final int y = actor.y;
        // Step beside the other actor when it is close enough
        if (Util.abs(x - this.x) < this.width << 1
                && Util.abs(y - this.y) < this.height << 1) {
            if (this.x < x) {
                this.x = x - this.width;
            }
            else {
                this.x = x + this.width;
            }
            this.outOfReach = 0;
        }
        else {
            this.outOfReach = 1;
        }
    }

    @Override
    public final int getWidth() {
        return 40;
    }

    @Override
    public final void onReset() {
    }

    public Monster72(final int id, final short x, final short groundY, final int variant, final long hp, final long maxHp) {
        this.offsets = new int[] { 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1 };
        final int[] rampFrames = new int[] { 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 2, 2, 2 };
        final int[] shortFrames = new int[] { 1, 1, 2, 2, 3, 3, 2 };
        this.buffers = new int[] { 0, 0, 0, 7, 7, 7, 8, 8, 8, 9, 9, 9 };
        this.heights = new int[] { 0, 0, 0, 10, 10, 10, 11, 11, 11, 12, 12, 12 };
        final int[] longFrames = new int[] { 0, 0, 1, 1, 4, 4, 6, 6, 8, 8, 25, 25, 26, 26, 28, 28, 30, 30, 32, 32, 2, 2, 1, 1 };
        this.widths = new int[] { 4, 4, 4, 5, 5, 5, 6, 6, 6, 6, 6, 6, 3, 3, 3, 2, 2, 2, 1, 1, 1 };
        this.sizes = new int[] { 6, 6, 6, 3, 3, 3, 2, 2, 2, 1, 1, 1 };
        final byte[] signs = new byte[] { -1, 1 };
        this.id = id;
        this.targetX = this.x = x + 20;
        this.y = groundY;
        this.targetY = groundY;
        this.groundY = groundY;
        this.hp = hp;
        this.maxHp = maxHp;
        this.kind = 72;
        this.level = 100;
        this.initStats();
        Monster72.path = null;
        Monster72.path = new CompositeSprite();
        final String file = Monster72.strings[0] + ScaledGraphics.scale + Monster72.strings[1] + 109 + Monster72.strings[2];
        try {
            Monster72.path.open(file);
            Monster72.path.image = ImageUtil.loadImageFromPath(Monster72.strings[3]);
        }
        catch (Exception e) {
            PacketSender.getInstance().requestSprite(this.kind);
            this.width = Monster72.path.width;
            this.height = Monster72.path.height;
            this.state = 2;
            return;
        }
        this.width = Monster72.path.width;
        this.height = Monster72.path.height;
        this.state = 2;
    }

    @Override
    public final int getHeight() {
        return 50;
    }

    @Override
    public final void setSprite(final AnimatedSprite target) {
        this.sprite = target;
        this.velocityY = 0;
        this.velocityX = 0;
        this.state = 3;
        this.index = 0;
        this.direction = ((target.x > this.x) ? 1 : -1);
        final int x = target.x;
        final int y = target.y;
        // Step beside the target when it is close enough
        if (Util.abs(x - this.x) < this.width << 1
                && Util.abs(y - this.y) < this.height << 1) {
            if (this.x < x) {
                this.x = x - this.width;
            }
            else {
                this.x = x + this.width;
            }
            this.outOfReach = 0;
        }
        else {
            this.outOfReach = 1;
        }
    }

    @Override
    public final boolean isInBounds() {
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
    public final boolean isMoving() {
        return this.state == 0 || this.state == 1;
    }

    @Override
    public final int getTop() {
        return this.y - 50;
    }

    @Override
    public final void updateWindow() {
    }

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
        if (!this.isBlocked()) {
            return;
        }
        final byte cellSize = TileMap.tileSize;
        this.originY = this.x;
        this.probeSteps = 0;
        // Search downwards for solid ground below the actor
        if (this.width2 > 0 && !TileMap.hasFlags(this.originY, this.width2, 2)) {
            if (TileMap.cellAt(this.originY / cellSize, this.width2 / cellSize) == 0) {
                this.found = true;
            }
            else if (TileMap.cellAt(this.originY / cellSize, this.width2 / cellSize) != 0 && !TileMap.hasFlags(this.originY, this.width2, 2)) {
                this.originY = this.x;
                this.width2 = this.y;
                this.found = false;
            }
            while (this.found && this.probeSteps < 10) {
                ++this.probeSteps;
                this.width2 += 24;
                if (TileMap.hasFlags(this.originY, this.width2, 2)) {
                    if (this.width2 % 24 != 0) {
                        this.width2 -= this.width2 % 24;
                    }
                    break;
                }
            }
        }
        switch (this.state) {
            case 0:
            case 1: {
                this.advanceIndex(this.offsets);
                if (MainCanvas.frameCounter % 5 == 0) {
                    Effect.addEffect(167, Util.randomInRange(this.x - 25, this.x + 25), Util.randomInRange(this.y - 50 + 20, this.y - 50 + 40), 1);
                }
                if (this.x != this.targetX || this.y != this.targetY) {
                    this.x += (this.targetX - this.x) / 4;
                    this.y += (this.targetY - this.y) / 4;
                }
                break;
            }
            case 2: {
                this.advanceIndex(this.offsets);
                if (this.x != this.targetX || this.y != this.targetY) {
                    this.x += (this.targetX - this.x) / 4;
                    this.y += (this.targetY - this.y) / 4;
                    break;
                }
                break;
            }
            case 3: {
                this.updateFrame();
                break;
            }
            case 4: {
                this.timer = 0;
                if (this.falling) {
                    this.x = this.targetX;
                    this.lifespan += 2;
                    this.y += this.lifespan;
                    this.advanceIndex(this.sizes);
                    if (this.y > this.groundY) {
                        this.y = this.groundY;
                        this.falling = false;
                        this.lifespan = 0;
                        this.state = 2;
                        MainCanvas.shakeTime = 10;
                        this.landingDust = true;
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
    public final boolean isBlocked() {
        return this.state != 0;
    }

    @Override
    public final void paint(final ScaledGraphics graphics) {
        if (Monster72.path == null || this.hidden) {
            return;
        }
        if (this.cutscene) {
            if (!this.hitFlash) {
                Monster72.path.draw(graphics, this.frame, this.cutsceneX, this.cutsceneY, this.direction == 1 ? 0 : 1, 2);
            } else {
                Painter.drawSafe(graphics, this.speed, this.cutsceneX, this.cutsceneY, this.direction == 1 ? 0 : 2, 33);
            }
            return;
        }
        if (this.drawShadow && this.state != 0) {
            graphics.drawImage(Monster72.image, this.originY, this.groundY, 3);
            graphics.setClip(Camera.x, Camera.y - MainCanvas.shakeOffset, Camera.width, Camera.height + 2 * MainCanvas.shakeOffset);
        }
        graphics.translate(0, MainCanvas.shakeOffset);
        if (!this.hitFlash) {
            Monster72.path.draw(graphics, this.frame, this.x, this.y, this.direction == 1 ? 0 : 1, 2);
        } else {
            Painter.drawSafe(graphics, this.speed, this.x, this.y - 9, this.direction == 1 ? 0 : 2, 33);
        }
        graphics.translate(0, -MainCanvas.shakeOffset);
        final int n = ScaledGraphics.getImageWidth(this.hpBarImage);
        final int n2 = ScaledGraphics.getImageHeight(this.hpBarImage);
        int n3 = n;
        final int n4 = this.x - n;
        final int n5 = this.y - this.height - 5;
        // The health bar is two halves; fill the left one first, then the right one
        int n7 = (n << 1) * this.hpPercent / 100;
        if (n7 > n) {
            n7 -= n;
            if (n7 <= 0) {
                n7 = 0;
            }
        } else {
            n3 = n7;
            n7 = 0;
        }
        graphics.drawImage(MainCanvas.hpBarImage, n4, n5, 20);
        graphics.drawImage(MainCanvas.hpBarImage, n4 + n, n5, 20);
        graphics.drawRegion(this.hpBarImage, 0, 0, n3, n2, 0, n4, n5, 20);
        graphics.drawRegion(this.hpBarImage, 0, 0, n7, n2, 0, n4 + n, n5, 20);
        if (this.landingDust) {
            ++this.counter;
            BlastList.add(new Blast(this.phase == 2 ? 19 : 22, this.x + this.counter * 50, this.y + 25, 2, 1, -1));
            BlastList.add(new Blast(this.phase == 2 ? 19 : 22, this.x - this.counter * 50, this.y + 25, 2, 1, -1));
            if (this.counter == 50) {
                this.counter = 0;
                this.landingDust = false;
            }
        }
    }

    @Override
    public final boolean isHidden() {
        return this.visible || this.fadeTimer > 0;
    }

    @Override
    public final void updateFrame() {
        if (this.phase == 0) {
            if (this.index == this.buffers.length - 1) {
                this.state = 2;
            }
            this.direction = ((this.x < this.sprites[0].x) ? 1 : -1);
            this.advanceIndex(this.buffers);
            this.x += (this.sprites[0].x - this.x) / 4;
            this.y += (this.sprites[0].y - this.y) / 4;
            this.targetX = this.x;
            if (this.index == 8) {
                for (int i = 0; i < this.sprites.length; ++i) {
                    this.sprites[i].takeHit(this.delays[i], 0L, false, false);
                    Effect.addEffect(102, this.sprites[i].x, this.sprites[i].y, 1);
                }
            }
        }
        if (this.phase == 1) {
            if (this.index == this.heights.length - 1) {
                this.state = 2;
            }
            this.direction = ((this.x < this.sprites[0].x) ? 1 : -1);
            this.advanceIndex(this.heights);
            if (this.index == 8) {
                for (int i = 0; i < this.sprites.length; ++i) {
                    Projectile.spawn(this.x + ((this.direction == 1) ? 45 : -45), this.y - 25, true, this.delays[i], 0L, this.sprites[i], 24);
                }
            }
        }
        if (this.phase == 2) {
            if (this.index == this.widths.length - 1) {
                this.state = 2;
            }
            this.direction = ((this.x < this.sprites[0].x) ? 1 : -1);
            this.advanceIndex(this.widths);
            this.x += (this.sprites[0].x - this.x) / 4;
            this.targetX = this.x;
            this.targetY = this.y;
            if (this.index == 12) {
                for (int i = 0; i < this.sprites.length; ++i) {
                    this.sprites[i].takeHit(this.delays[i], 0L, false, false);
                    Effect.addEffect(102, this.sprites[i].x, this.sprites[i].y, 1);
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
