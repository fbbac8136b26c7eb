/*
 * Declares callbacks for disconnects, failed connects, incoming packets and muting.
 */
package app.ui;

public interface InputListener {
	void onDisconnected(boolean primary);

	void onConnectFailed(boolean primary);

	void onInput(PacketBuffer packet);

	void setMuted(boolean status);
}
