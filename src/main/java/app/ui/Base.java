/*
 * Switches what the MIDP display shows. start puts up the main canvas for the given MIDlet, and
 * show puts up any screen through the game MIDlet instance. running keeps MainCanvas.run looping
 * while it is true.
 */
package app.ui;

import app.game.GameMidlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class Base {
   public static boolean running = true;

   public static void start(MIDlet midlet) {
      Display.getDisplay(midlet).setCurrent(MainCanvas.instance);
   }

   public static void show(Displayable screen) {
      Display.getDisplay(GameMidlet.instance).setCurrent(screen);
   }
}
