/*
 * Keeps one lazily created GameState holding mode, pending and progress values, plus a static
 * wasPaused flag.
 */
package app.ui;

public final class GameState {
    public static boolean wasPaused;
    private static GameState instance;
    public int mode;
    public int pending;
    public int progress;

    public static GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }
}
