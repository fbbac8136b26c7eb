package app.ui;

public final class Anchor {
    public int index;

    public final void load() {
        PacketSender.getInstance().requestSprite(this.index);
    }
}
