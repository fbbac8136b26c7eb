/*
 * Offers a static text check that answers false for every input text.
 */
package app.game;

public final class ActionHandler {

	public static boolean isBlocked(String text) {
		return false;
	}
}
