/*
 * Keeps a global active flag and an info text that starts empty.
 */
package app.ui;

public final class AppState {
    public static boolean active;
    public static String infoText = "";
}
