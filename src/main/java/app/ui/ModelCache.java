/*
 * Sprite cache per model kind, with 256 slots so any kind masked to 0..255 has a slot; packet
 * handling fills a slot when a sheet arrives.
 */
package app.ui;

public final class ModelCache {
    public static ModelCache[] entries = new ModelCache[256];
    public CompositeSprite sprite;
}
