/*
 * Holds focusable nodes: a list head plus a static last entry, each node with position, width, a
 * flag and a focus hook.
 */
package app.ui;

public final class Navigator {
   public static Node lastEntry;
   public Node head;

   public abstract static class Node {
      public boolean flags;
      public int x;
      public int y;
      public int width;

      public abstract void onFocus();
   }
}
