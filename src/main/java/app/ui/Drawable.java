/*
 * Declares the position, height, layer, per-frame tick and solidity queries that Actor and
 * AnimatedSprite implement.
 */
package app.ui;

public interface Drawable {
    int getX();

    int getY();

    int getHeight();

    int getLayer();

    void tick();

    boolean isSolid();
}
