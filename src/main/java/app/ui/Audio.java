/*
 * Plays one looping MIDI track loaded from the jar. prepare builds and prefetches the player once;
 * if that fails, the player stays null and start does nothing. start therefore has an effect only
 * after a successful prepare.
 */
package app.ui;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class Audio {
   private static Player player;

   public static void prepare() {
      if (player == null) {
         try {
            player = Manager.createPlayer(Audio.class.getResourceAsStream("/music.mid"), "audio/midi");
            // A loop count of -1 repeats the track without end.
            player.setLoopCount(-1);
            player.prefetch();
         } catch (Exception e) {
            player = null;
         }
      }
   }

   public static void start() {
      if (player != null) {
         try {
            player.start();
         } catch (Exception e) {
         }
      }
   }
}
