/*
 * Moves a homing projectile toward an AnimatedSprite target and draws it with a fading trail.
 * spawn builds one and adds it to Component.projectiles. Each update runs template.steps movement
 * steps. Each step steers the angle toward the target, speeds up and moves in fixed point. When
 * the projectile is within 16 units or out of ticks, it deals damage, plays effects and removes
 * itself from that list. paint picks a facing frame and transform from the angle through sectorOf
 * and the static tables, and draws the trail points that update records and ages.
 */
package app.ui;

import java.util.Random;

/**
 * 子弹类
 *
 * 此类实现子弹发射和碰撞效果
 */
public final class Projectile extends Component {

    /**
     * Shared by every projectile for the sparkle rolls in paint; the static block seeds it from
     * the clock.
     */
    public static Random random;

    // 可负数的坐标
    private int x;
    private int y;

    // 子弹类型、速度和方向角
    private ProjectileTemplate template;
    private int speed;
    private int angle;

    // X、Y方向的移动值
    private int velocityX, velocityY;
    // 到目标的偏移，同时累积不足一个单位的移动量
    private int deltaX, deltaY;
    /**
     * Counts movement steps, not update calls, so it grows by template.steps per update before
     * being compared with the tick limit.
     */
    private int tick;

    // 伤害值与目标
    private long damage;
    private AnimatedSprite target;
    /**
     * Two values are special: -1 skips damage, and -100 plays effect 80 instead of takeHit and
     * also skips the end effect and sound.
     */
    private long mpDamage;
    private boolean bottomPage = false;

    // 轨迹点
    private ItemList trail = new ItemList(strings[0]);

    private static int[] sectorBounds;

    /** 更新弹丸轨迹，命中时造成伤害并播放特效 */
    @Override
    public final void update() {
        // 每次更新按子弹类型移动若干步
        for (int step = 0; step < template.steps; step++) {
            // 添加下一帧至移动迹象
            if (template.trailSlots.length > 0)
                trail.addElement(new AnimationFrame(x, y));

            // 到目标的偏移
            deltaX = (target != null ? target.x : 0) - x;
            deltaY = (target != null ? target.y : 0) - 10 - y;
            // The limit is 600 steps when GameState mode is 0 and 60 otherwise; past it the
            // projectile hits regardless of distance.
            int tickLimit = GameState.getInstance().mode == 0 ? 600 : 60;

            tick++;

            // 目标处于状态 5 或 14、或目标不存在时，直接向目标点靠近
            if (target != null && (target.mode2 == 5 || target.mode2 == 14) ||
                    target == null) {
                // 以 1/2 的比例接近目标坐标
                x += ((target != null ? target.x : 0) - x) / 2;
                // Halving the gap each step closes in geometrically, e.g. a 40 unit gap becomes
                // 20, then 10.
                y += ((target != null ? target.y : 0) - y) / 2;
            }

            // 接近目标或超时则命中
            if (Util.abs(deltaX) < 16 && Util.abs(deltaY) < 16 || tick > tickLimit) {
                // A negative target id skips the damage branch, but the projectile is still
                // removed below.
                if (target != null && target.id >= 0 && mpDamage != -1L) {
                    // 造成伤害
                    if (mpDamage != -100L) target.takeHit(damage, mpDamage, false, true);
                    else Effect.followSprite(80, target, 1);
                }

                // 移除子弹
                Component.projectiles.removeElement(this);

                // 子弹结束效果: 播放特效, 子弹位于屏幕范围内时调用 Sound.play()
                if (mpDamage != -100L) {
                    Effect.followSprite(81, target, 1);
                    if (x >= Camera.x && x <= Camera.x + MainCanvas.viewWidth)
                        Sound.play();
                }
                // Returning also skips the remaining steps and the trail aging for this update.
                return;
            }

            // 根据目标方向调整方向角
            int targetAngle = Util.atan2(deltaX, deltaY);
            // Steering happens only when the heading is within 90 degrees of the target direction
            // or the squared distance exceeds 4096 (more than 64 units). Example: angle 50 and
            // target 100 differ by 50, so angle turns 15 up to 65. Angle 350 and target 10 differ
            // by -340, which is below -180, so the turn is also upward and goes through
            // Util.normalizeAngle.
            if (Math.abs(targetAngle - angle) < 90 || ((deltaX * deltaX) + (deltaY * deltaY) > 4096)) {

                // 角度差很小时直接对准
                if (Math.abs(targetAngle - angle) < 15) angle = targetAngle;

                    // 角度差在 0 ~ 180 度或小于 -180 度时增大角度
                else if (targetAngle - angle >= 0 && targetAngle - angle < 180 || targetAngle - angle < -180)

                    angle = Util.normalizeAngle(angle + 15);

                else angle = Util.normalizeAngle(angle - 15);
            }

            // 加速
            if (speed < 8192) speed += 1024;

            // 按方向角计算速度分量
            velocityX = speed * Util.cos(angle) >> 10;
            // Speed grows by 1024 per step while under 8192, e.g. 2048 reaches 8192 after six
            // steps.
            velocityY = speed * Util.sin(angle) >> 10;

            // The low 10 bits stay behind as a sub-unit remainder: deltaX 2500 moves x by 2 and
            // keeps 452.
            deltaX += velocityX;
            int offset = deltaX >> 10;
            x += offset;
            deltaX &= 1023;

            deltaY += velocityY;
            offset = deltaY >> 10;
            y += offset;
            deltaY &= 1023;
        }

        // 更新轨迹点帧计数器
        for (int i = 0; i < trail.size(); i++) {
            AnimationFrame point = (AnimationFrame) trail.elementAt(i);
            point.frameDelay++;
            // A point lives as many updates as trailSlots has entries. The i-- revisits the index
            // that removal shifted down, so no point is skipped.
            if (point.frameDelay >= template.trailSlots.length) trail.removeElementAt(i--);
        }
    }

    /** 初始化子弹的位置、伤害和目标 */
    private Projectile(int x, int y, boolean flip, long damage, long mpDamage, AnimatedSprite target, int templateIndex) {
        deltaY = 0;
        template = World.projectileTemplates[templateIndex];
        this.x = x;
        this.y = y;
        this.damage = damage;
        this.mpDamage = mpDamage;
        this.target = target;
        speed = template.speed;

        // target is read here without a null check, so spawn needs a non-null target even though
        // update copes with a null one.
        angle = Util.atan2(target.x - x, target.y - y);
        velocityX = speed * Util.cos(angle) >> 10;
        velocityY = speed * Util.sin(angle) >> 10;

        // Sound plays only when x lies within the camera's horizontal view span.
        if (x >= Camera.x && x <= Camera.x + MainCanvas.viewWidth)
            Sound.play();
    }

    /**
     * 绘制子弹效果
     */
    @Override
    public final void paint(ScaledGraphics g) {
        // 当前帧值
        int sector = sectorOf(360 - angle);
        // The sector comes from 360 minus the angle, and the same sector index picks both the
        // frame column and the drawing transform.
        byte frame = sectorFrames[sector];
        int transform = sectorTransforms[sector];

        // 绘制后半段轨迹
        for (int i = trail.size() / 2; i < trail.size(); i++) {

            // 获取轨迹点坐标
            AnimationFrame point = (AnimationFrame) trail.elementAt(i);
            // Only the later half of the list, the most recently added points, gets tail images,
            // each chosen by the point's age.
            Painter.drawSafe(g, template.tailSlots[point.frameDelay], point.offsetY, point.offsetX, 0, 3);

        }
        // The row cycles with frameCounter over bodySlots and also indexes overlaySlots, so
        // overlaySlots needs at least as many rows.
        int row = MainCanvas.frameCounter % template.bodySlots.length;

        Painter.drawSafe(g, template.bodySlots[row][frame], x, y, transform, 3);

        for (int j = 0; j < trail.size(); j++) {
            // 获取轨迹点坐标
            AnimationFrame point = (AnimationFrame) trail.elementAt(j);
            Painter.drawSafe(g, template.trailSlots[point.frameDelay], point.offsetY, point.offsetX, 0, 3);
        }

        // 叠加第二层图像
        Painter.drawSafe(g, template.overlaySlots[row][frame], x, y, transform, 3);

        for (int k = 0; k < trail.size(); k++) {
            AnimationFrame point = (AnimationFrame) trail.elementAt(k);

            // 随机闪烁效果
            if (Util.abs(random.nextInt(100)) < template.sparkleChance) {
                short slot;
                // The sparkle image switches between the even and odd slot arrays on alternate
                // frames.
                if (MainCanvas.frameCounter % 2 == 0)
                    slot = template.evenSparkleSlots[point.frameDelay];
                else slot = template.oddSparkleSlots[point.frameDelay];
                Painter.drawSafe(g, slot, point.offsetY, point.offsetX, 0, 3);
            }
        }
    }

    /** 创建子弹并加入实体列表 */
    public static void spawn(int x, int y, boolean flip, long damage, long mpDamage, AnimatedSprite target, int templateIndex) {
        // Joining Component.projectiles registers the projectile, and update removes it from the
        // same list on a hit.
        Component.projectiles.addElement(new Projectile(x, y, flip, damage, mpDamage, target, templateIndex));
    }

    private static String[] strings;

    static {
        initStrings();
        random = new Random(System.currentTimeMillis());
        int[] table = new int[18];
        table[0] = 0;
        table[1] = 15;
        table[2] = 37;
        table[3] = 52;
        table[4] = 75;
        table[5] = 105;
        table[6] = 127;
        table[7] = 142;
        table[8] = 165;
        table[9] = 195;
        table[10] = 217;
        table[11] = 232;
        table[12] = 255;
        table[13] = 285;
        table[14] = 307;
        table[15] = 322;
        table[16] = 345;
        table[17] = 370;
        // The 18 ascending edges in degrees give sectorOf 17 intervals, the last running past 360.
        sectorBounds = table;
    }

    /**
     * 根据角度查表得到朝向帧序号
     */
    public static int sectorOf(int angle) {
        for (int i = 0; i < sectorBounds.length - 1; i++) {
            // Both edges are inclusive, so a boundary angle goes to the lower index: 15 gives 0
            // and 20 gives 1. Index 16 (345 to 370) maps back to 0, as does any angle outside 0 to
            // 370.
            if (angle >= sectorBounds[i] && angle <= sectorBounds[i + 1]) {
                if (i >= 16)
                    return 0;
                else
                    return i;

            }
        }
        return 0;
    }

    /**
     * Indexed by the result of sectorOf, which is at most 15, so its 16 entries cover every case.
     */
    public static final int[] sectorTransforms;

    static {
        int[] table = new int[16];
        table[0] = 0;
        table[1] = 0;
        table[2] = 0;
        table[3] = 7;
        table[4] = 6;
        table[5] = 6;
        table[6] = 6;
        table[7] = 2;
        table[8] = 2;
        table[9] = 3;
        table[10] = 3;
        table[11] = 4;
        table[12] = 5;
        table[13] = 5;
        table[14] = 5;
        table[15] = 1;
        sectorTransforms = table;
    }

    public static final byte[] sectorFrames;

    static {
        byte[] table = new byte[25];
        table[0] = 0;
        table[1] = 1;
        table[2] = 2;
        table[3] = 1;
        table[4] = 0;
        table[5] = 1;
        table[6] = 2;
        table[7] = 1;
        table[8] = 0;
        table[9] = 1;
        table[10] = 2;
        table[11] = 1;
        table[12] = 0;
        table[13] = 1;
        table[14] = 2;
        table[15] = 1;
        table[16] = 0;
        table[17] = 1;
        table[18] = 2;
        table[19] = 1;
        table[20] = 0;
        table[21] = 1;
        table[22] = 2;
        table[23] = 1;
        table[24] = 0;
        sectorFrames = table;
    }

    // 逐字符与密钥异或
    private static String xor(String s, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = 0;
        // The key repeats cyclically: character i is combined with key character i modulo the key
        // length.
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }
        return sb.toString();
    }

    /**
     * The first static block runs this, so strings is filled before any instance builds its trail
     * list from strings[0].
     */
    private static void initStrings() {
        strings = new String[1];
        strings[0] = xor("", "");
    }

}
