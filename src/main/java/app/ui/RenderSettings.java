/*
 * A single global flag for turning shadows off.
 */
package app.ui;

public final class RenderSettings {
   public static boolean shadowsDisabled;
}
