/*
 * Holds a model kind; load asks the packet sender to request that kind's sprite.
 */
package app.ui;

public final class ModelReference {
    public int kind;

    public final void load() {
        PacketSender.getInstance().requestSprite(this.kind);
    }
}
