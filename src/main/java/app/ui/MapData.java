package app.ui;

public final class MapData {
    public static int[] widths = new int[3];
    public static int[] heights = new int[3];
    public static int[][] tiles = new int[3][];
    public static int[][] tileState = new int[3][];
    public static ItemList[] objects = new ItemList[3];
    public static int[] startPositions = new int[3];
    public static int[] goals = new int[3];
}
