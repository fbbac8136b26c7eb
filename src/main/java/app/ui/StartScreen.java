/*
 * Start view that paints the background and a centered status string, with a login command
 * carrying id 1 to itself and an exit command routed to the main listener.
 */
package app.ui;

public final class StartScreen extends BaseView {
   public static boolean visible;
   public static String state = "";

   public StartScreen() {
      this.leftCommand = new Callback(Labels.loginLabel, this, 1, null);
      this.rightCommand = new Callback(Labels.exitLabel, MainCanvas.mainListener, 8885, null);
   }

   public final void paint(ScaledGraphics g) {
      MainCanvas.paintBackground(g);
      BitmapFont.defaultFont.drawText(g, state, MainCanvas.centerX, MainCanvas.centerY, 2);
      super.paint(g);
   }

   /**
    * Any message, whatever its id, connects and shows the login screen, creating it the first
    * time.
    */
   public final void onMessage(int id, Object data) {
      MainCanvas.connect();
      if (MainCanvas.loginScreen == null) {
         MainCanvas.loginScreen = new LoginScreen();
      }
      MainCanvas.loginScreen.show();
   }
}
