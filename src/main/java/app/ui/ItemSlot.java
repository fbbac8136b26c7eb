package app.ui;

public final class ItemSlot {
    public Tile2 item;
}
