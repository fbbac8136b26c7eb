/*
 * A single global flag telling whether tiles have a frame.
 */
package app.ui;

public final class Tile {
	public static boolean hasFrame;
}
