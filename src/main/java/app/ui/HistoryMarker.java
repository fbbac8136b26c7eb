package app.ui;

import javax.microedition.lcdui.Image;

public final class HistoryMarker extends Actor implements Drawable {
    private static String[] strings;
    private static Image image;
    private static Path path;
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
    private AnimatedSprite2[] sprites;
    private int[] heights;
    private boolean falling;
    private int frame;
    public int targetX;

    static {
        initStrings();
        HistoryMarker.image = Clock.loadImage(HistoryMarker.strings[4]);
        Clock.loadImage(HistoryMarker.strings[5]);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void setValues(final int[] array) {
        ++this.index;
        if (this.index > array.length - 1) {
            this.index = 0;
        }
        this.frame = array[this.index];
    }

    @Override
    public final void begin() {
        if (this.state == 5) {
            this.state = 2;
            this.bitOffset = 0;
            this.anchorX = 0;
            this.activeLayer = 0;
        }
    }

    @Override
    public final void setTiming(final short timing) {
        this.enabledFlag = true;
        this.timing = timing;
    }

    @Override
    public final int getRow() {
        return this.row;
    }

    @Override
    final boolean isInRange() {
        return this.gridTop >= 58 && this.gridTop <= 65 || this.gridTop == 67 || this.gridTop == 68;
    }

    @Override
    public final void resetState() {
        this.hp = 0L;
        this.hp = 0L;
        this.state = 1;
        this.activeLayer = -3;
        this.anchorX = -this.direction;
        this.bitOffset = 0;
    }

    @Override
    public final void disable() {
        this.enabledFlag = false;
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
    public final void clearPending() {
        if (this.pending != 0) {
            this.pending = 0;
        }
    }

    public final void setSprites(final AnimatedSprite2[] sprites, final int[] delays, final byte phase) {
        this.state = 3;
        this.sprites = sprites;
        this.delays = delays;
        this.phase = phase;
        this.index = 0;
    }

    @Override
    public final void copyFrom(final Actor actor) {
        this.sprite = null;
        this.activeLayer = 0;
        this.anchorX = 0;
        this.state = 3;
        this.index = 0;
        this.direction = ((actor.row > this.row) ? 1 : -1);
        final int row = actor.row;
        final int col = actor.col;
        // Step beside the other actor when it is close enough
        if (MathUtil.abs(row - this.row) < this.unitSize << 1
                && MathUtil.abs(col - this.col) < this.halfSize << 1) {
            if (this.row < row) {
                this.row = row - this.unitSize;
            }
            else {
                this.row = row + this.unitSize;
            }
            this.bitOffset = 0;
        }
        else {
            this.bitOffset = 1;
        }
    }

    @Override
    public final int getWidth() {
        return 40;
    }

    @Override
    public final void onResume() {
    }

    public HistoryMarker(final int id, final short x, final short groundY, final int variant, final long hp, final long maxHp) {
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
        this.targetX = this.row = x + 20;
        this.col = groundY;
        this.targetY = groundY;
        this.frameDelays = groundY;
        this.hp = hp;
        this.maxHp = maxHp;
        this.gridTop = 72;
        this.reach = 100;
        this.initialize();
        HistoryMarker.path = null;
        HistoryMarker.path = new Path();
        final String file = HistoryMarker.strings[0] + Canvas2.basePath + HistoryMarker.strings[1] + 109 + HistoryMarker.strings[2];
        try {
            HistoryMarker.path.load(file);
            HistoryMarker.path.image = Clock.getImage(HistoryMarker.strings[3]);
        }
        catch (Exception e) {
            Resources.getInstance().release(this.gridTop);
            this.unitSize = HistoryMarker.path.frameWidth;
            this.halfSize = HistoryMarker.path.frameHeight;
            this.state = 2;
            return;
        }
        this.unitSize = HistoryMarker.path.frameWidth;
        this.halfSize = HistoryMarker.path.frameHeight;
        this.state = 2;
    }

    @Override
    public final int getHeight() {
        return 50;
    }

    @Override
    public final void faceTarget(final AnimatedSprite2 target) {
        this.sprite = target;
        this.activeLayer = 0;
        this.anchorX = 0;
        this.state = 3;
        this.index = 0;
        this.direction = ((target.frameIndex2 > this.row) ? 1 : -1);
        final int row = target.frameIndex2;
        final int col = target.col;
        // Step beside the target when it is close enough
        if (MathUtil.abs(row - this.row) < this.unitSize << 1
                && MathUtil.abs(col - this.col) < this.halfSize << 1) {
            if (this.row < row) {
                this.row = row - this.unitSize;
            }
            else {
                this.row = row + this.unitSize;
            }
            this.bitOffset = 0;
        }
        else {
            this.bitOffset = 1;
        }
    }

    @Override
    public final boolean isActiveRange() {
        if (this.row < Config.baseX) {
            return false;
        }
        if (this.row > Config.baseX + Config.cellWidth) {
            return false;
        }
        if (this.col < Config.baseY) {
            return false;
        }
        if (this.col > Config.baseY + Config.cellHeight + 30) {
            return false;
        }
        return this.state != 0;
    }

    @Override
    public final boolean isIdle() {
        return this.state == 0 || this.state == 1;
    }

    @Override
    public final int getColumnOffset() {
        return this.col - 50;
    }

    @Override
    public final void onPause() {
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
        if (!this.isActive()) {
            return;
        }
        final byte cellSize = TileMap.tileSize;
        this.originY = this.row;
        this.probeSteps = 0;
        // Search downwards for solid ground below the actor
        if (this.width2 > 0 && !TileMap.isSolid(this.originY, this.width2, 2)) {
            if (TileMap.getTile(this.originY / cellSize, this.width2 / cellSize) == 0) {
                this.found = true;
            }
            else if (TileMap.getTile(this.originY / cellSize, this.width2 / cellSize) != 0 && !TileMap.isSolid(this.originY, this.width2, 2)) {
                this.originY = this.row;
                this.width2 = this.col;
                this.found = false;
            }
            while (this.found && this.probeSteps < 10) {
                ++this.probeSteps;
                this.width2 += 24;
                if (TileMap.isSolid(this.originY, this.width2, 2)) {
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
                this.setValues(this.offsets);
                if (Game.frameCounter % 5 == 0) {
                    Effects.spawn(167, MathUtil.random(this.row - 25, this.row + 25), MathUtil.random(this.col - 50 + 20, this.col - 50 + 40), 1);
                }
                if (this.row != this.targetX || this.col != this.targetY) {
                    this.row += (this.targetX - this.row) / 4;
                    this.col += (this.targetY - this.col) / 4;
                }
                break;
            }
            case 2: {
                this.setValues(this.offsets);
                if (this.row != this.targetX || this.col != this.targetY) {
                    this.row += (this.targetX - this.row) / 4;
                    this.col += (this.targetY - this.col) / 4;
                    break;
                }
                break;
            }
            case 3: {
                this.update();
                break;
            }
            case 4: {
                this.lifeTicks = 0;
                if (this.falling) {
                    this.row = this.targetX;
                    this.lifespan += 2;
                    this.col += this.lifespan;
                    this.setValues(this.sizes);
                    if (this.col > this.frameDelays) {
                        this.col = this.frameDelays;
                        this.falling = false;
                        this.lifespan = 0;
                        this.state = 2;
                        Config.mode = 10;
                        this.landingDust = true;
                        break;
                    }
                    break;
                }
                break;
            }
            case 5: {
                this.lifeTicks = 0;
                break;
            }
            case 6: {
                this.lifeTicks = 0;
                ++this.activeLayer;
                this.col += this.activeLayer;
                if (this.col >= this.frameDelays) {
                    this.col = this.frameDelays;
                    this.activeLayer = 0;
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
    public final boolean isActive() {
        return this.state != 0;
    }

    @Override
    public final void draw(final Canvas2 graphics) {
        if (HistoryMarker.path == null || this.image2) {
            return;
        }
        if (this.ready) {
            if (!this.enabledFlag) {
                HistoryMarker.path.drawSprites(graphics, this.frame, this.drawX, this.drawY, this.direction == 1 ? 0 : 1, 2);
            } else {
                Painter.drawCell(graphics, this.timing, this.drawX, this.drawY, this.direction == 1 ? 0 : 2, 33);
            }
            return;
        }
        if (this.drawShadow && this.state != 0) {
            graphics.drawImage(HistoryMarker.image, this.originY, this.frameDelays, 3);
            graphics.setClip(Config.baseX, Config.baseY - Game.viewOffset, Config.cellWidth, Config.cellHeight + 2 * Game.viewOffset);
        }
        graphics.translate(0, Game.viewOffset);
        if (!this.enabledFlag) {
            HistoryMarker.path.drawSprites(graphics, this.frame, this.row, this.col, this.direction == 1 ? 0 : 1, 2);
        } else {
            Painter.drawCell(graphics, this.timing, this.row, this.col - 9, this.direction == 1 ? 0 : 2, 33);
        }
        graphics.translate(0, -Game.viewOffset);
        final int n = Canvas2.getWidth(this.hpBarImage);
        final int n2 = Canvas2.getHeight(this.hpBarImage);
        int n3 = n;
        final int n4 = this.row - n;
        final int n5 = this.col - this.halfSize - 5;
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
        graphics.drawImage(Config.image, n4, n5, 20);
        graphics.drawImage(Config.image, n4 + n, n5, 20);
        graphics.drawRegion(this.hpBarImage, 0, 0, n3, n2, 0, n4, n5, 20);
        graphics.drawRegion(this.hpBarImage, 0, 0, n7, n2, 0, n4 + n, n5, 20);
        if (this.landingDust) {
            ++this.counter;
            Particles.add(new Blast(this.phase == 2 ? 19 : 22, this.row + this.counter * 50, this.col + 25, 2, 1, -1));
            Particles.add(new Blast(this.phase == 2 ? 19 : 22, this.row - this.counter * 50, this.col + 25, 2, 1, -1));
            if (this.counter == 50) {
                this.counter = 0;
                this.landingDust = false;
            }
        }
    }

    @Override
    public final boolean isDone() {
        return this.destroyed || this.destroyTimer > 0;
    }

    @Override
    public final void update() {
        if (this.phase == 0) {
            if (this.index == this.buffers.length - 1) {
                this.state = 2;
            }
            this.direction = ((this.row < this.sprites[0].frameIndex2) ? 1 : -1);
            this.setValues(this.buffers);
            this.row += (this.sprites[0].frameIndex2 - this.row) / 4;
            this.col += (this.sprites[0].col - this.col) / 4;
            this.targetX = this.row;
            if (this.index == 8) {
                for (int i = 0; i < this.sprites.length; ++i) {
                    this.sprites[i].draw(this.delays[i], 0L, false, false);
                    Effects.spawn(102, this.sprites[i].frameIndex2, this.sprites[i].col, 1);
                }
            }
        }
        if (this.phase == 1) {
            if (this.index == this.heights.length - 1) {
                this.state = 2;
            }
            this.direction = ((this.row < this.sprites[0].frameIndex2) ? 1 : -1);
            this.setValues(this.heights);
            if (this.index == 8) {
                for (int i = 0; i < this.sprites.length; ++i) {
                    Spawner.spawn(this.row + ((this.direction == 1) ? 45 : -45), this.col - 25, true, this.delays[i], 0L, this.sprites[i], 24);
                }
            }
        }
        if (this.phase == 2) {
            if (this.index == this.widths.length - 1) {
                this.state = 2;
            }
            this.direction = ((this.row < this.sprites[0].frameIndex2) ? 1 : -1);
            this.setValues(this.widths);
            this.row += (this.sprites[0].frameIndex2 - this.row) / 4;
            this.targetX = this.row;
            this.targetY = this.col;
            if (this.index == 12) {
                for (int i = 0; i < this.sprites.length; ++i) {
                    this.sprites[i].draw(this.delays[i], 0L, false, false);
                    Effects.spawn(102, this.sprites[i].frameIndex2, this.sprites[i].col, 1);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onDetach() {
    }
}
