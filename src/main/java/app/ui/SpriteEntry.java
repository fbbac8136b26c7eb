/*
 * Holds a sprite's array of short offsets.
 */
package app.ui;

public final class SpriteEntry {
    public short[] offsets;
}
