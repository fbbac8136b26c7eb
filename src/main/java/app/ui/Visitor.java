package app.ui;

public interface Visitor {

   void visit(PacketBuffer buffer);
}
