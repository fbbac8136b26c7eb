package app.ui;

public final class GlyphTable {
    public int weight;
    public int height;
    public int sparkChance;
    public short[] advances;
    public short[] items;
    public short[] columnStart;
    public short[] ascent;
    public short[][] offsets;
    public short[][] kernings;
}
