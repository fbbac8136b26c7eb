/*
 * Boots the real midlet in the headless emulator with an in-memory record store and follows it
 * from splash to start screen, then exits through a soft key. The midlet's classes come from the
 * emulator's own class loader, so the test reads their static fields by reflection through that
 * loader. Classes reached through the test's own loader would hold separate statics.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class StartTest {

   private static Object get(ClassLoader loader, String type, String field) throws Exception {
      // Reads a public static field of the named class as loaded by the given loader.
      return loader.loadClass(type).getField(field).get(null);
   }

   private static String activeView(ClassLoader loader) throws Exception {
      Object view = get(loader, "app.ui.MainCanvas", "activeView");
      // Returns an empty string while no view is set, so waitFor simply keeps polling.
      return view == null ? "" : view.getClass().getName();
   }

   private static boolean waitFor(ClassLoader loader, String view, long millis) throws Exception {
      // Polls every 50 ms until the named view class is active or the time runs out.
      long end = System.currentTimeMillis() + millis;
      while (System.currentTimeMillis() < end) {
         if (view.equals(activeView(loader))) {
            return true;
         }
         Thread.sleep(50L);
      }
      return false;
   }

   @Test
   public void splashHandsOnToTheDefaultViewAndItsRightSoftKeyExits() throws Exception {
      Headless.main(new String[] {"--rms", "memory", "app.game.GameMidlet"});
      MIDlet midlet = MIDletBridge.getCurrentMIDlet();
      assertEquals("app.game.GameMidlet", midlet.getClass().getName());
      ClassLoader loader = midlet.getClass().getClassLoader();
      DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();

      assertTrue(waitFor(loader, "app.ui.SplashScreen", 5000L));
      long end = System.currentTimeMillis() + 5000L;
      while (display.getCurrent() == null && System.currentTimeMillis() < end) {
         Thread.sleep(50L);
      }
      // The canvas instance becomes the display's current screen once the splash is up.
      assertEquals(get(loader, "app.ui.MainCanvas", "instance"), display.getCurrent());
      assertTrue(waitFor(loader, "app.ui.StartScreen", 20000L));
      // At least 150 frames have been counted by the time the start screen is active.
      assertTrue(((Integer) get(loader, "app.ui.MainCanvas", "frameCounter")).intValue() >= 150);

      Object font = get(loader, "app.ui.BitmapFont", "defaultFont");
      // The default font measures "ab" as 12 pixels wide.
      assertEquals(12, ((Integer) font.getClass().getMethod("measureWidth", new Class[] {String.class}).invoke(font, new Object[] {"ab"})).intValue());

      // Pressing and releasing key -7 on the start screen clears Base.running within 5 s.
      display.keyPressed(-7);
      display.keyReleased(-7);
      end = System.currentTimeMillis() + 5000L;
      while (((Boolean) get(loader, "app.ui.Base", "running")).booleanValue() && System.currentTimeMillis() < end) {
         Thread.sleep(50L);
      }
      assertFalse(((Boolean) get(loader, "app.ui.Base", "running")).booleanValue());
   }
}
