package app.ui;

public interface InputListener {
	void setEnabled(boolean status);

	void setVisible(boolean alt);

	/**
	 * Called with each incoming packet for this listener.
	 */
	void onInput(PacketBuffer packet);

	void setMuted(boolean status);
}
