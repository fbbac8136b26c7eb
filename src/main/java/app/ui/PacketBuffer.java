package app.ui;

public class PacketBuffer {
}
