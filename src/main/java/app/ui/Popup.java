/*
 * Lazily created singleton popup with a visible flag and a shared static current object.
 */
package app.ui;

public final class Popup {
    public static Object current;
    private static Popup instance;
    public boolean visible;

    public static Popup getInstance() {
        if (instance == null) {
            instance = new Popup();
        }
        return instance;
    }
}
