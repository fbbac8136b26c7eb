package app.ui;

public interface PacketChannel {

   void visit(PacketBuffer buffer);
}
