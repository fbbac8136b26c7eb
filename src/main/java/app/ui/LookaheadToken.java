/*
 * Holds a single currY value per instance.
 */
package app.ui;

public final class LookaheadToken {
	public int currY;
}
