/*
 * Global bar and footer heights plus a flag for disabling rendering.
 */
package app.ui;

public final class Unit {
    public static int barHeight;
    public static int footerHeight;
    public static boolean renderingDisabled;
}
