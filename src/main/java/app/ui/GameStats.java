/*
 * Holds a single global counter.
 */
package app.ui;

public final class GameStats {
    public static int counter;
}
