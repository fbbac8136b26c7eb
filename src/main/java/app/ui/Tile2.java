package app.ui;

import java.util.Hashtable;

public final class Tile2 {
    private static final Hashtable registry = new Hashtable();
    public int kind;
    public int label2;
    public int image;
    public String name;
    public int width;
    public int col;
    public int height;

    public static Tile2 lookup(int id) {
        Tile2 tile = (Tile2) registry.get(new Integer(id));
        if (tile == null) {
            tile = new Tile2();
            tile.label2 = id;
            tile.image = id;
            registry.put(new Integer(id), tile);
        }
        return tile;
    }
}
