/*
 * Outgoing packet queue. enqueue appends and wakes the pump thread; run blocks until a packet is
 * queued and writes it through the sender for as long as the sender reports ready; flush writes
 * out everything queued on the caller's thread.
 */
package app.ui;

import java.util.Vector;

final class TaskPump implements Runnable {

	private final Vector queue = new Vector();

	private final MessageSender sender;

	TaskPump(MessageSender sender) {
		this.sender = sender;
	}

	public final Vector getQueue() {
		return this.queue;
	}

	public final void enqueue(PacketBuffer packet) {
		synchronized (this.queue) {
			this.queue.addElement(packet);
			this.queue.notify();
		}
	}

	public final void flush() {
		while (!this.queue.isEmpty()) {
			PacketBuffer packet = (PacketBuffer) this.queue.elementAt(0);
			this.queue.removeElementAt(0);
			this.sender.writePacket(packet);
		}
	}

	public final void run() {
		try {
			while (this.sender.isReady()) {
				PacketBuffer packet;
				// The packet is taken under the queue lock, which pairs with enqueue's notify, and
				// written after the lock is released so enqueue is not held up during the write.
				synchronized (this.queue) {
					while (this.queue.isEmpty()) {
						this.queue.wait();
					}
					packet = (PacketBuffer) this.queue.elementAt(0);
					this.queue.removeElementAt(0);
				}
				this.sender.writePacket(packet);
			}
		}
		catch (InterruptedException e) {
		}
	}
}
