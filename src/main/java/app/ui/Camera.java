/*
 * Keeps a camera rectangle in world pixels centred on the player and held inside the tile map. It
 * also keeps the range of tile columns and rows that the rectangle covers.
 */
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
        maxX = TileMap.pixelWidth - width - TileMap.tileSize;
        final AnimatedSprite player = AnimatedSprite.getInstance();
        // Centres on the player, then clamps to the map. For example, with pixelWidth 640, width
        // 240 and player x 600, the centred value 480 is cut to 400.
        x = clamp(player.x - centerX, TileMap.pixelWidth - width);
        y = clamp(player.y - (height >> 1), TileMap.pixelHeight - height);
        firstColumn = x / TileMap.tileSize;
        // Adds one column so a partly visible tile is included, capped at the map width.
        // Continuing the example with 16-pixel tiles, 640 / 16 + 1 = 41 becomes 40 on a 40-column
        // map.
        lastColumn = Math.min(TileMap.mapWidth, (x + width) / TileMap.tileSize + 1);
        firstRow = y / TileMap.tileSize;
        lastRow = Math.min(TileMap.mapHeight, (y + height) / TileMap.tileSize + 1);
    }

    /**
     * Applies the upper bound first and zero last, so a map smaller than the view gives 0.
     */
    private static int clamp(int value, int max) {
        if (value > max) {
            value = max;
        }
        return value < 0 ? 0 : value;
    }

    /**
     * Layer 1 is filled blue and every other layer black, over the camera rectangle in world
     * coordinates.
     */
    public static final void paintBackground(ScaledGraphics g, int layer) {
        g.setColor(layer == 1 ? 0x5A8CC8 : 0);
        g.fillRect(x, y, width, height);
    }
}
