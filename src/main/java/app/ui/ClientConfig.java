/*
 * Holds a single global build type byte.
 */
package app.ui;

public final class ClientConfig {
	public static byte buildType;
}
