/*
 * Single-method contract for handing a PacketBuffer to some sender.
 */
package app.ui;

public interface PacketChannel {

   void send(PacketBuffer buffer);
}
