/*
 * Opens a class-path resource whose path is a fixed prefix, then the current scale, then the name;
 * returns null when no such resource exists.
 */
package app.ui;

import java.io.InputStream;

public final class ResourceLoader {
   public static InputStream openResource(String name) {
      return ResourceLoader.class.getResourceAsStream("/java/lang/" + ScaledGraphics.scale + name);
   }
}
