package app.ui;

public final class LevelScreen extends BaseView {
   public static boolean visible;
   public static String state = "";

   public LevelScreen() {
      this.checksumByte = new Callback(Labels.loginLabel, this, 1, null);
      this.shouldRestart = new Callback(Labels.exitLabel, Config.mainListener, 8885, null);
   }

   public final void paint(Canvas2 g) {
      Config.paintBackground(g);
      BitmapFont.defaultFont.drawText(g, state, Config.centerX, Config.centerY, 2);
      super.paint(g);
   }

   public final void onMessage(int id, Object data) {
      Config.connect();
      if (Config.menuScreen == null) {
         Config.menuScreen = new AppCanvas();
      }
      Config.menuScreen.show();
   }
}
