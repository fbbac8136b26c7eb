/*
 * Keeps one shared settings object with a label and an offset.
 */
package app.ui;

public final class Globals {
   public static Globals settings = new Globals();
   public String label;
   public int offset;
}
