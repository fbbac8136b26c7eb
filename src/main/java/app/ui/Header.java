package app.ui;

public final class Header {
    public int frame = -1;
    public int dx;
    public int dy;
}
