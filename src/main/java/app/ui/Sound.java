/*
 * Plays a bundled click sound through one lazily created media player.
 */
package app.ui;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class Sound {
   private static Player player;

   /**
    * Each call stops and rewinds to time zero before starting, so repeated clicks restart the
    * sound; any failure drops the player so the next call builds a new one.
    */
   public static void play() {
      try {
         if (player == null) {
            player = Manager.createPlayer(Sound.class.getResourceAsStream("/click.wav"), "audio/x-wav");
            player.prefetch();
         }
         player.stop();
         player.setMediaTime(0L);
         player.start();
      } catch (Exception e) {
         player = null;
      }
   }

   /**
    * Errors while stopping are ignored.
    */
   public static void stop() {
      if (player != null) {
         try {
            player.stop();
         } catch (Exception e) {
         }
      }
   }
}
