package app.ui;

public interface InputListener {
	void onDisconnected(boolean status);

	void onConnectFailed(boolean alt);

	/**
	 * Called with each incoming packet for this listener.
	 */
	void onInput(PacketBuffer packet);

	void setMuted(boolean status);
}
