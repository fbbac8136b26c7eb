/*
 * Holds a single shared current object for overlay state, with no behaviour.
 */
package app.ui;

public final class OverlayState {
   public static Object current;
}
