package app.ui;

import java.util.Random;

/**
 * 子弹类
 *
 * 此类实现子弹发射和碰撞效果
 */
public final class Projectile extends Component {

    public static Random random;

    // 可负数的坐标
    private int x;
    private int y;

    // 子弹类型、速度和方向角
    private ProjectileTemplate activeSprite;
    private int speed;
    private int distance;

    // X、Y方向的移动值
    private int dxTimes, height;
    // 到目标的偏移，同时累积不足一个单位的移动量
    private int activeLayer, anchorX;
    private int tick;

    // 伤害值与目标
    private long dame;
    private AnimatedSprite sprite;
    private long dameMp;
    private boolean bottomPage = false;

    // 轨迹点
    private ItemList lineBuffer = new ItemList(strings[0]);

    private static int[] bitOffset;

    /** 更新弹丸轨迹，命中时造成伤害并播放特效 */
    @Override
    public final void update() {
        // 每次更新按子弹类型移动若干步
        for (int q = 0; q < activeSprite.height; q++) {
            // 添加下一帧至移动迹象
            if (activeSprite.offsets.length > 0)
                lineBuffer.addElement(new AnimationFrame(x, y));

            // 到目标的偏移
            activeLayer = (sprite != null ? sprite.x : 0) - x;
            anchorX = (sprite != null ? sprite.y : 0) - 10 - y;
            int checkAfter = GameState.getInstance().mode == 0 ? 600 : 60;

            tick++;

            // 目标处于状态 5 或 14、或目标不存在时，直接向目标点靠近
            if (sprite != null && (sprite.mode2 == 5 || sprite.mode2 == 14) ||
                    sprite == null) {
                // 以 1/2 的比例接近目标坐标
                x += ((sprite != null ? sprite.x : 0) - x) / 2;
                y += ((sprite != null ? sprite.y : 0) - y) / 2;
            }

            // 接近目标或超时则命中
            if (Util.abs(activeLayer) < 16 && Util.abs(anchorX) < 16 || tick > checkAfter) {
                if (sprite != null && sprite.id >= 0 && dameMp != -1L) {
                    // 造成伤害
                    if (dameMp != -100L) sprite.takeHit(dame, dameMp, false, true);
                    else Effect.followSprite(80, sprite, 1);
                }

                // 移除子弹
                Component.projectiles.removeElement(this);

                // 子弹结束效果: 播放特效, 子弹位于屏幕范围内时调用 Sound.play()
                if (dameMp != -100L) {
                    Effect.followSprite(81, sprite, 1);
                    if (x >= Camera.x && x <= Camera.x + MainCanvas.viewWidth)
                        Sound.play();
                }
                return;
            }

            // 根据目标方向调整方向角
            int len2dest = Util.atan2(activeLayer, anchorX);
            if (Math.abs(len2dest - distance) < 90 || ((activeLayer * activeLayer) + (anchorX * anchorX) > 4096)) {

                // 角度差很小时直接对准
                if (Math.abs(len2dest - distance) < 15) distance = len2dest;

                    // 角度差在 0 ~ 180 度或小于 -180 度时增大角度
                else if (len2dest - distance >= 0 && len2dest - distance < 180 || len2dest - distance < -180)

                    distance = Util.normalizeAngle(distance + 15);

                else distance = Util.normalizeAngle(distance - 15);
            }

            // 加速
            if (speed < 8192) speed += 1024;

            // 按方向角计算速度分量
            dxTimes = speed * Util.cos(distance) >> 10;
            height = speed * Util.sin(distance) >> 10;

            activeLayer += dxTimes;
            int offset = activeLayer >> 10;
            x += offset;
            activeLayer &= 1023;

            anchorX += height;
            offset = anchorX >> 10;
            y += offset;
            anchorX &= 1023;
        }

        // 更新线性缓冲帧计数器
        for (int i = 0; i < lineBuffer.size(); i++) {
            AnimationFrame coord = (AnimationFrame) lineBuffer.elementAt(i);
            coord.frameDelay++;
            if (coord.frameDelay >= activeSprite.offsets.length) lineBuffer.removeElementAt(i--);
        }
    }

    /** 初始化子弹的位置、伤害和目标 */
    private Projectile(int x, int y, boolean flip, long dame, long dameMp, AnimatedSprite t, int team) {
        anchorX = 0;
        activeSprite = World.projectileTemplates[team];
        this.x = x;
        this.y = y;
        this.dame = dame;
        this.dameMp = dameMp;
        this.sprite = t;
        speed = activeSprite.width;

        distance = Util.atan2(t.x - x, t.y - y);
        dxTimes = speed * Util.cos(distance) >> 10;
        height = speed * Util.sin(distance) >> 10;

        if (x >= Camera.x && x <= Camera.x + MainCanvas.viewWidth)
            Sound.play();
    }

    /**
     * 绘制子弹效果
     */
    @Override
    public final void paint(ScaledGraphics buffer) {
        // 当前帧值
        int bit = indexOf(360 - distance);
        byte charZDepth = level[bit];
        int zDepthOffset = currY[bit];

        // 绘制后半段轨迹
        for (int i = lineBuffer.size() / 2; i < lineBuffer.size(); i++) {

            // 获取轨迹点坐标
            AnimationFrame shadow = (AnimationFrame) lineBuffer.elementAt(i);
            Painter.drawSafe(buffer, activeSprite.values[shadow.frameDelay], shadow.offsetY, shadow.offsetX, 0, 3);

        }
        int red = MainCanvas.frameCounter % activeSprite.cells.length;

        Painter.drawSafe(buffer, activeSprite.cells[red][charZDepth], x, y, zDepthOffset, 3);

        for (int j = 0; j < lineBuffer.size(); j++) {
            // 获取轨迹点坐标
            AnimationFrame shadow = (AnimationFrame) lineBuffer.elementAt(j);
            Painter.drawSafe(buffer, activeSprite.offsets[shadow.frameDelay], shadow.offsetY, shadow.offsetX, 0, 3);
        }

        // 叠加第二层图像
        Painter.drawSafe(buffer, activeSprite.links[red][charZDepth], x, y, zDepthOffset, 3);

        for (int k = 0; k < lineBuffer.size(); k++) {
            AnimationFrame shadow = (AnimationFrame) lineBuffer.elementAt(k);

            // 随机闪烁效果
            if (Util.abs(random.nextInt(100)) < activeSprite.relativeWidth) {
                short dot;
                if (MainCanvas.frameCounter % 2 == 0)
                    dot = activeSprite.starts[shadow.frameDelay];
                else dot = activeSprite.ends[shadow.frameDelay];
                Painter.drawSafe(buffer, dot, shadow.offsetY, shadow.offsetX, 0, 3);
            }
        }
    }

    /** 创建子弹并加入实体列表 */
    public static void spawn(int x, int y, boolean flip, long dame, long dameMp, AnimatedSprite target, int team) {
        Component.projectiles.addElement(new Projectile(x, y, flip, dame, dameMp, target, team));
    }

    private static String[] strings;

    static {
        initStrings();
        random = new Random(System.currentTimeMillis());
        int[] buffer = new int[18];
        buffer[0] = 0;
        buffer[1] = 15;
        buffer[2] = 37;
        buffer[3] = 52;
        buffer[4] = 75;
        buffer[5] = 105;
        buffer[6] = 127;
        buffer[7] = 142;
        buffer[8] = 165;
        buffer[9] = 195;
        buffer[10] = 217;
        buffer[11] = 232;
        buffer[12] = 255;
        buffer[13] = 285;
        buffer[14] = 307;
        buffer[15] = 322;
        buffer[16] = 345;
        buffer[17] = 370;
        bitOffset = buffer;
    }

    /**
     * 根据角度查表得到朝向帧序号
     */
    public static int indexOf(int offset) {
        for (int i = 0; i < bitOffset.length - 1; i++) {
            if (offset >= bitOffset[i] && offset <= bitOffset[i + 1]) {
                if (i >= 16)
                    return 0;
                else
                    return i;

            }
        }
        return 0;
    }

    public static final int[] currY;

    static {
        int[] buffer = new int[16];
        buffer[0] = 0;
        buffer[1] = 0;
        buffer[2] = 0;
        buffer[3] = 7;
        buffer[4] = 6;
        buffer[5] = 6;
        buffer[6] = 6;
        buffer[7] = 2;
        buffer[8] = 2;
        buffer[9] = 3;
        buffer[10] = 3;
        buffer[11] = 4;
        buffer[12] = 5;
        buffer[13] = 5;
        buffer[14] = 5;
        buffer[15] = 1;
        currY = buffer;
    }

    public static final byte[] level;

    static {
        byte[] buffer = new byte[25];
        buffer[0] = 0;
        buffer[1] = 1;
        buffer[2] = 2;
        buffer[3] = 1;
        buffer[4] = 0;
        buffer[5] = 1;
        buffer[6] = 2;
        buffer[7] = 1;
        buffer[8] = 0;
        buffer[9] = 1;
        buffer[10] = 2;
        buffer[11] = 1;
        buffer[12] = 0;
        buffer[13] = 1;
        buffer[14] = 2;
        buffer[15] = 1;
        buffer[16] = 0;
        buffer[17] = 1;
        buffer[18] = 2;
        buffer[19] = 1;
        buffer[20] = 0;
        buffer[21] = 1;
        buffer[22] = 2;
        buffer[23] = 1;
        buffer[24] = 0;
        level = buffer;
    }

    // 逐字符与密钥异或
    private static String xor(String s, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = 0;
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }
        return sb.toString();
    }

    private static void initStrings() {
        strings = new String[1];
        strings[0] = xor("", "");
    }

}
