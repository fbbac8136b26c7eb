package app.ui;

public final class Camera {
    public static int x;
    public static int y;
    public static int width;
    public static int height;
    public static int centerX;
    public static int maxX;
    public static int firstColumn;
    public static int lastColumn;
    public static int firstRow;
    public static int lastRow;
    public static Coordinate checkpoint;

    public static final void update() {
        width = MainCanvas.viewWidth;
        height = MainCanvas.viewHeight;
        centerX = width >> 1;
        maxX = ArrayOps.pixelWidth - width - ArrayOps.tileSize;
        final AnimatedSprite2 player = AnimatedSprite2.getInstance();
        x = clamp(player.x - centerX, ArrayOps.pixelWidth - width);
        y = clamp(player.y - (height >> 1), ArrayOps.pixelHeight - height);
        firstColumn = x / ArrayOps.tileSize;
        lastColumn = Math.min(ArrayOps.mapWidth, (x + width) / ArrayOps.tileSize + 1);
        firstRow = y / ArrayOps.tileSize;
        lastRow = Math.min(ArrayOps.mapHeight, (y + height) / ArrayOps.tileSize + 1);
    }

    private static int clamp(int value, int max) {
        if (value > max) {
            value = max;
        }
        return value < 0 ? 0 : value;
    }

    public static final void paintBackground(ScaledGraphics g, int layer) {
        g.setColor(layer == 1 ? 0x5A8CC8 : 0);
        g.fillRect(x, y, width, height);
    }
}
