/*
 * Arrays of x and y shorts and id bytes for a tile group.
 */
package app.ui;

public final class TileGroup {
    public short[] xs;
    public short[] ys;
    public byte[] ids;
}
