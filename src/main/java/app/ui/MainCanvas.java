package app.ui;

import app.game.GameMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runs the client as a full-screen MIDP canvas. run steps about twenty times per second. Each step
 * sends input to the dialog, the popup menu or the active view, updates them, checks timeouts and
 * repaints at once. paint layers the view, the popup and the dialog in that order. Key and pointer
 * callbacks write static key arrays and pointer coordinates scaled down by ScaledGraphics.scale,
 * which views read during the next step. Static helpers open the shared TimedTextMessage as a
 * notice, a confirmation or a progress box, and connect both message senders to the server.
 */
public final class MainCanvas extends Canvas implements Runnable, MessageSink {
   public static MainCanvas instance;
   public static int screenWidth;
   public static int screenHeight;
   public static int viewWidth;
   public static int viewHeight;
   public static int clipWidth;
   public static int centerX;
   public static int centerY;
   /**
    * Indexed by keyIndex: digits 0 to 9, star 10, pound 11 and the two soft slots 12 and 13. keys
    * stays true after a press until clearKeys; keysHeld is true only while the key is down.
    */
   public static boolean[] keys = new boolean[14];
   public static boolean[] keysHeld = new boolean[14];
   public static boolean hasPointer;
   public static boolean pointerDown;
   public static boolean pointerUp;
   public static boolean tapped;
   public static int pointerX;
   public static int pointerY;
   public static int pressX;
   public static int pressY;
   /**
    * The last three pointer positions, newest first, in logical coordinates.
    */
   public static Point[] points = new Point[3];
   public static int frameCounter;
   public static long currentTime;
   public static BaseView activeView;
   public static BaseView startView;
   public static BaseView lastStep;
   public static Dialog activeDialog;
   public static TimedTextMessage dialog;
   public static MessageSink mainListener;
   public static Image[] buttonImages = new Image[3];
   public static boolean musicEnabled;
   public static boolean debugMode;
   public static int shakeTime;
   public static int shakeOffset;
   public static int anchorShift;
   public static int followOffsetY = -20;
   public static Image hpBarImage;
   public static long timeoutAt;
   public static ScrollMenu popupMenu;
   public static LoginScreen loginScreen;
   public static final Navigator trail = new Navigator();
   public static Navigator activeSlot;
   /**
    * One wrapper is reused for every paint and given the current Graphics each time.
    */
   private final ScaledGraphics graphics = new ScaledGraphics();

   /**
    * Registers this canvas as the instance and the default message listener before anything else.
    * It fills the point history before any pointer event can arrive, and computes the screen size
    * before the dialog, the menu and the start view are built.
    */
   public MainCanvas() {
      instance = this;
      mainListener = this;
      for (int i = 0; i < points.length; ++i) {
         points[i] = new Point();
      }
      // Full-screen mode is set before reading the size, so the computed view covers the whole
      // display.
      this.setFullScreenMode(true);
      hasPointer = this.hasPointerEvents();
      resize(this.getWidth(), this.getHeight());
      dialog = new TimedTextMessage();
      popupMenu = new ScrollMenu();
      startView = new StartScreen();
      Painter.createPixel();
      Painter.create();
   }

   /**
    * Logical size is the pixel size divided by the scale. For example, 480 by 800 at scale 2 gives
    * 240 by 400 with the centre at 120, 200.
    */
   private static void resize(int width, int height) {
      screenWidth = viewWidth = clipWidth = width / ScaledGraphics.scale;
      screenHeight = viewHeight = height / ScaledGraphics.scale;
      centerX = screenWidth / 2;
      centerY = screenHeight / 2;
   }

   protected final void sizeChanged(int width, int height) {
      resize(width, height);
   }

   /**
    * Loops until Base.running is false, aiming at 50 ms per step.
    */
   public final void run() {
      while (Base.running) {
         long start = System.currentTimeMillis();
         this.step();
         // The remaining frame budget is slept, with a floor of 5 ms. A 42 ms step sleeps 8 ms,
         // and a 60 ms step gives -10 and sleeps 5 ms.
         long left = 50L - (System.currentTimeMillis() - start);
         try {
            Thread.sleep(left > 5L ? left : 5L);
         } catch (InterruptedException e) {
         }
      }
   }

   /**
    * One frame of the client. The rest of the canvas depends on this fixed order.
    */
   public final void step() {
      currentTime = System.currentTimeMillis();
      // Captured before input handling, so a release seen by this frame's handlers is cleared
      // after them. A release that arrives during the step survives to the next frame.
      boolean released = pointerUp;
      BaseView view = activeView;
      if (view != null) {
         // Only one receiver gets input each frame: the dialog first, then a visible popup, then
         // the view.
         if (activeDialog != null) {
            activeDialog.handleInput();
         } else if (popupMenu.visible) {
            popupMenu.handleInput();
         } else {
            view.handleInput();
         }
         // The view keeps updating even while a dialog or popup holds the input.
         view.update();
         if (popupMenu.visible) {
            popupMenu.update();
         }
      }
      // Clears the release and tap only when they were set at the start of this step.
      if (released) {
         resetPointer();
      }
      Util.checkTimeouts();
      // The deadline is cleared before acting, so it fires only once. Only the login screen
      // reacts: the primary sender's listener is told of the disconnect, and then the sender is
      // stopped.
      if (timeoutAt != 0L && currentTime > timeoutAt) {
         timeoutAt = 0L;
         if (activeView == loginScreen) {
            MessageSender sender = MessageSender.getPrimaryInstance();
            sender.listener.onDisconnected(sender.primary);
            sender.stop();
         }
      }
      // Runs on frame 0 and every 1000th frame after it.
      if (frameCounter % 1000 == 0) {
         ImageCache.pruneStale(ImageCache.cache, 0);
      }
      Painter.tick();
      ++frameCounter;
      // serviceRepaints waits for paint to finish, so drawing never overlaps the next step.
      this.repaint();
      this.serviceRepaints();
   }

   /**
    * Paints in this order so the popup covers the view and the dialog covers both.
    */
   protected final void paint(Graphics g) {
      this.graphics.graphics = g;
      BaseView view = activeView;
      if (view != null) {
         view.paint(this.graphics);
      }
      if (popupMenu.visible) {
         popupMenu.paint(this.graphics);
      }
      Dialog target = activeDialog;
      if (target != null) {
         target.paint(this.graphics);
      }
   }

   /**
    * Turns a raw key code into a key array slot, returning -1 for keys with no slot.
    */
   public final int keyIndex(int keyCode) {
      if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
         return keyCode - KEY_NUM0;
      }
      switch (keyCode) {
         case KEY_STAR:
            return 10;
         case KEY_POUND:
            return 11;
         // Fixed raw codes map to the direction slots 2, 8, 4 and 6, the fire slot 5 and the soft
         // slots 12 and 13. AnimatedSprite.walk reads slot 2 as up and 8 as down.
         case -1:
         case -38:
            return 2;
         case -2:
         case -39:
            return 8;
         case -3:
            return 4;
         case -4:
            return 6;
         case -5:
         case 10:
            return 5;
         case -6:
         case -21:
            return 12;
         case -7:
         case -22:
            return 13;
      }
      // Other codes fall back to getGameAction. If that throws IllegalArgumentException for an
      // invalid code, action stays 0, matches no case and yields -1.
      int action = 0;
      try {
         action = this.getGameAction(keyCode);
      } catch (IllegalArgumentException e) {
      }
      switch (action) {
         case UP:
            return 2;
         case DOWN:
            return 8;
         case LEFT:
            return 4;
         case RIGHT:
            return 6;
         case FIRE:
            return 5;
      }
      return -1;
   }

   /**
    * An open dialog receives the raw code alone, so the key arrays are not set while it is shown.
    */
   protected final void keyPressed(int keyCode) {
      if (activeDialog != null) {
         activeDialog.keyPressed(keyCode);
         return;
      }
      int i = this.keyIndex(keyCode);
      if (i >= 0) {
         keys[i] = true;
         keysHeld[i] = true;
      }
      // The key arrays are still updated when the popup is visible, but the view does not get the
      // raw code then.
      if (activeView != null && !popupMenu.visible) {
         activeView.keyPressed(keyCode);
      }
   }

   /**
    * Clears only the held state. The latched press in keys stays set until clearKeys.
    */
   protected final void keyReleased(int keyCode) {
      int i = this.keyIndex(keyCode);
      if (i >= 0) {
         keysHeld[i] = false;
      }
   }

   /**
    * Every history point is set to the press position, so the history holds no points from an
    * earlier gesture.
    */
   protected final void pointerPressed(int x, int y) {
      pointerX = pressX = x / ScaledGraphics.scale;
      pointerY = pressY = y / ScaledGraphics.scale;
      for (int i = 0; i < points.length; ++i) {
         points[i].x = pointerX;
         points[i].y = pointerY;
      }
      pointerDown = true;
      pointerUp = false;
      tapped = false;
   }

   /**
    * Shifts the history one place toward the older end before storing the newest point at index 0.
    */
   protected final void pointerDragged(int x, int y) {
      pointerX = x / ScaledGraphics.scale;
      pointerY = y / ScaledGraphics.scale;
      for (int i = points.length - 1; i > 0; --i) {
         points[i].x = points[i - 1].x;
         points[i].y = points[i - 1].y;
      }
      points[0].x = pointerX;
      points[0].y = pointerY;
   }

   /**
    * Records the release point through the drag path, so it also enters the history.
    */
   protected final void pointerReleased(int x, int y) {
      this.pointerDragged(x, y);
      pointerDown = false;
      pointerUp = true;
      // Counts as a tap when the pointer ended less than 20 logical pixels from the press on both
      // axes. For example, a press at 100, 100 and a release at 115, 90 is a tap.
      tapped = Util.abs(pointerX - pressX) < 20 && Util.abs(pointerY - pressY) < 20;
   }

   /**
    * The test includes both edges, so a width of 10 accepts 11 pixel columns.
    */
   public static boolean containsCursor(int x, int y, int width, int height) {
      return pointerX >= x && pointerX <= x + width && pointerY >= y && pointerY <= y + height;
   }

   public static boolean containsPress(int x, int y, int width, int height) {
      return pressX >= x && pressX <= x + width && pressY >= y && pressY <= y + height;
   }

   public static boolean onScreen(int x, int y) {
      return x >= 0 && x <= screenWidth && y >= 0 && y <= screenHeight;
   }

   public static void clearKeys() {
      for (int i = 0; i < keys.length; ++i) {
         keys[i] = false;
      }
   }

   /**
    * Clears both the latched presses and the held keys.
    */
   public static void reset() {
      clearKeys();
      for (int i = 0; i < keysHeld.length; ++i) {
         keysHeld[i] = false;
      }
   }

   /**
    * Clears the release and the tap but leaves pointerDown alone.
    */
   public static void resetPointer() {
      pointerUp = false;
      tapped = false;
   }

   /**
    * Uses id 8882, which onMessage treats as any id other than 8885, so OK just closes the dialog.
    */
   public static void showMessage(String text) {
      showNotice(text, 8882, null);
   }

   /**
    * Gives the dialog a single OK callback aimed at mainListener, which is this canvas, so
    * onMessage receives the id and data.
    */
   public static void showNotice(String text, int id, Object data) {
      dialog.configure(text, new Callback(Labels.ok, mainListener, id, data), null, null);
      dialog.open();
   }

   /**
    * Fills the first and third button positions and leaves the middle one empty.
    */
   public static void showConfirm(String text, Callback yes, Callback no) {
      dialog.configure(text, yes, null, no);
      dialog.open();
   }

   /**
    * Opens with no buttons and the busy flag set.
    */
   public static void showProgress(String text) {
      dialog.configure(text, null, null, null);
      dialog.busy = true;
      dialog.open();
   }

   public static void closeDialog() {
      activeDialog = null;
   }

   /**
    * Reads the Game-Server property and splits it after its last colon. For the value h:5000, the
    * port is 5000 and the first argument is the text up to and including the colon. With no colon,
    * split is 0, so the whole value is parsed as the port. Both senders get the same address.
    */
   public static void connect() {
      String server = GameMidlet.instance.getAppProperty("Game-Server");
      int split = server.lastIndexOf(':') + 1;
      int port = Integer.parseInt(server.substring(split));
      MessageSender.getPrimaryInstance().connect(server.substring(0, split), port);
      MessageSender.getSharedInstance().connect(server.substring(0, split), port);
   }

   public static void showTitlePanel() {
      new TextPanel().open(GameMidlet.title, null, 0);
   }

   public static void loadRecords() {
   }

   public static void paintBackground(ScaledGraphics g) {
      g.setColor(0);
      g.fillRect(0, 0, screenWidth, screenHeight);
   }

   /**
    * Draws three 4 by 4 squares 8 pixels apart, starting 10 pixels left of x. The white square
    * moves on every 4 frames, so the cycle repeats every 12 frames.
    */
   public static void drawBusyDots(int x, int y, ScaledGraphics g) {
      for (int i = 0; i < 3; ++i) {
         g.setColor(frameCounter / 4 % 3 == i ? 0xFFFFFF : 0x808080);
         g.fillRect(x - 10 + i * 8, y - 2, 4, 4);
      }
   }

   /**
    * Id 8885 shuts the MIDlet down. Every other id closes the dialog.
    */
   public final void onMessage(int id, Object data) {
      if (id == 8885) {
         GameMidlet.instance.shutdown();
      } else {
         closeDialog();
      }
   }

   /**
    * Appends each entry to a list and returns its index, so ids count up from 0. Registering the
    * same object again gives it a new index.
    */
   public static final class StateRegistry {
      private static final ItemList entries = new ItemList();

      public static int register(Object entry) {
         entries.addElement(entry);
         return entries.size() - 1;
      }
   }
}
