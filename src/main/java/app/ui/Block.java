/*
 * Holds a single byte id.
 */
package app.ui;

public final class Block {
	public byte id;
}
