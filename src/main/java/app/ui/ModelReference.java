package app.ui;

public final class ModelReference {
    public int index;

    public final void load() {
        PacketSender.getInstance().requestSprite(this.index);
    }
}
