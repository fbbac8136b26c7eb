/*
 * Takes a name in its constructor and keeps no state.
 */
package app.ui;

public final class TextResource {

   public TextResource(String name) {
   }
}
