/*
 * Keeps a shared Vector of instances, each updating itself through update.
 */
package app.ui;

import java.util.Vector;

public abstract class Images {
   public static final Vector instances = new Vector();

   public abstract void update();
}
