/*
 * Checks how MainCanvas routes key presses. Each test gets a fresh canvas showing a BaseView whose
 * three commands write their ids into one shared buffer. The test presses keys, runs step to
 * deliver them, and compares the recorded id sequence. A confirm dialog takes the keys until
 * closeDialog, after which the view gets them again.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainCanvasTest {
   private MainCanvas canvas;
   /**
    * Ids of fired commands, each followed by a space, so the order of firings compares as one
    * string such as "1 2 3 ".
    */
   private final StringBuffer fired = new StringBuffer();

   private final MessageSink recorder = new MessageSink() {
      public void onMessage(int id, Object data) {
         fired.append(id).append(' ');
      }
   };

   @BeforeClass
   public static void device() {
      TestSupport.device();
   }

   @Before
   public void view() {
      this.canvas = new MainCanvas();
      BaseView view = new BaseView();
      // The three commands share the recorder and differ only by id, so 1, 2 and 3 show which soft
      // key reached the view.
      view.leftCommand = new Callback("", this.recorder, 1, null);
      view.centerCommand = new Callback("", this.recorder, 2, null);
      view.rightCommand = new Callback("", this.recorder, 3, null);
      view.show();
   }

   @Test
   public void softKeysAndFireReachTheViewCommands() {
      this.canvas.keyPressed(-6);
      this.canvas.step();
      this.canvas.keyPressed(-5);
      this.canvas.step();
      this.canvas.keyPressed(-7);
      this.canvas.step();
      this.canvas.step();
      assertEquals("1 2 3 ", this.fired.toString());
   }

   @Test
   public void aDialogTakesTheKeysUntilItCloses() {
      // While the dialog is up, key -7 reaches its second callback (10020) and not the view's
      // right command (3). After closeDialog the same key gives 3.
      MainCanvas.showConfirm("", new Callback("", this.recorder, 10019, null), new Callback("", this.recorder, 10020, null));
      assertSame(MainCanvas.dialog, MainCanvas.activeDialog);
      this.canvas.keyPressed(-7);
      this.canvas.step();
      assertEquals("10020 ", this.fired.toString());
      MainCanvas.closeDialog();
      this.canvas.keyPressed(-7);
      this.canvas.step();
      assertEquals("10020 3 ", this.fired.toString());
   }

   @Test
   public void aMessageClosesThroughItsOwnCommand() {
      // Key -6 closes the message through its own command: the dialog is cleared and no view
      // command records anything.
      MainCanvas.showMessage("");
      this.canvas.keyPressed(-6);
      this.canvas.step();
      assertEquals(null, MainCanvas.activeDialog);
      assertEquals("", this.fired.toString());
   }
}
