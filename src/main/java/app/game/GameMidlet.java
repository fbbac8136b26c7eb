/*
 * Serves as the MIDlet entry point: the static initializer fills the string table and fixed
 * limits, the constructor publishes the object in instance, and the first startApp builds the
 * canvas on its own thread, gives both message senders the same listener, shows a splash view and
 * hands control to Base; shutdown clears Base.running before telling the platform the app is
 * finished.
 */
package app.game;

import app.ui.MessageSender;
import app.ui.MainCanvas;
import app.ui.Base;
import app.ui.SplashScreen;
import app.ui.Flags;

import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
   public static GameMidlet instance;
   public static int key;
   private static String[] strings;
   public static String version;
   public static int timeoutMs;
   public static int retryLimit;
   private static boolean started;
   public static String title;
   public static int order;
   public static boolean titlePanelWanted;
   public static boolean ready;
   private static MainCanvas canvas;

   static {
      // Must run before title is read, since strings stays null until initStrings allocates it.
      initStrings();
      title = strings[0];
      // Constant expressions fold to 14445 here and 240 on the next line, each set once when the
      // class loads.
      timeoutMs = 2344 + 10736 - 9949 + 11314;
      retryLimit = 113 + 18 - 112 + 221;
   }

   public final void shutdown() {
      Base.running = false;

      collectGarbage();

      // notifyDestroyed does not call destroyApp, so the stop flag is cleared before this call.
      this.notifyDestroyed();

   }

   private static void initStrings() {
      // The index expression evaluates to 1, giving a one-slot table; the next line's index
      // evaluates to 0.
      strings = new String[(0 ^ 0) << 1 | 1];
      strings[(0 ^ 0) << 1 | 0] = xorDecode("", "");
   }

   protected void destroyApp(boolean unconditional) {
   }

   public final boolean canSelect() {
      return ready;
   }

   private static void collectGarbage() {
      System.gc();
   }

   public void startApp() {
      // The platform may call startApp again after a pause, and this flag keeps a second canvas
      // and thread from being created.
      if (!started) {
         canvas = new MainCanvas();
         (new Thread(canvas)).start();
         MessageSender.getPrimaryInstance().setListener(Flags.getListener());
         MessageSender.getSharedInstance().setListener(Flags.getListener());
         // Only the shared sender is marked non-primary; the primary sender keeps its own setting.
         MessageSender.getSharedInstance().primary = false;
         SplashScreen.resetProgress();
         SplashScreen.resetFrameCount();
         MainCanvas.activeView = new SplashScreen();
         // Runs last, so instance, set by the constructor, and the splash view are already in
         // place.
         Base.start(instance);
         started = true;
      }

   }

   public GameMidlet() {
      instance = this;
   }

   protected void pauseApp() {
   }

   // XORs each character of the text with the key, repeating the key as needed.
   private static String xorDecode(String text, String keyText) {
      StringBuilder sb = new StringBuilder();
      char[] keyChars = keyText.toCharArray();
      int index = 0 ^ 0;
      char[] chars = text.toCharArray();
      int length = chars.length;
      int pos = 0 ^ 0;

      while(pos < length) {
         char c = chars[pos];
         sb.append((char)(c ^ keyChars[index % keyChars.length]));
         ++index;
         ++pos;
      }

      return sb.toString();
   }
}
