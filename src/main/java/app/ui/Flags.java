/*
 * Holds global flags and creates one PacketHandler on first request, then returns that same
 * listener on every later call.
 */
package app.ui;

public final class Flags {

	public static boolean active3;

	public static boolean loading;

	private static PacketHandler listener;

	public static InputListener getListener() {
		if (listener == null) {
			listener = new PacketHandler();
		}
		return listener;
	}
}
