package app.ui;

public final class NpcTemplate {
    public int kind;
    public int label2;
    public String name;
    public int width;
    public int col;
    public int height;
}
