package app.ui;

public final class Position {
    public int x;
    public int y;
    public int page;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
