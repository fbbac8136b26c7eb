/*
 * Login screen that collects an account name and a password in two input fields inside a centred
 * panel, and handles its buttons and menu items by integer id in onMessage. The constructor builds
 * the fields and Callback buttons and places them by screen size. On each tick, update runs a
 * seconds countdown, sets field titles, animates and cycles tips. handleInput moves focus between
 * the fields and picks the soft-key commands, and paint draws the panel. Values read and written
 * through Actor2 decide whether autoLogin sends a login packet at once or moves focus to the
 * password field for entry.
 */
package app.ui;

import app.game.GameMidlet;

import javax.microedition.lcdui.Image;

/**
 * Implements MessageSink so that every Callback created with this as its listener delivers its id,
 * and any data, to onMessage.
 */
public final class LoginScreen extends BaseView implements MessageSink {
   /**
    * Appended after the version hint, which paint draws only on screens narrower than 176 pixels.
    */
   public static String suffix;
   /**
    * The logo is drawn only while this is non-null and the screen is taller than 160 pixels.
    */
   public static Image splashImage;
   private Callback helpButton;
   /**
    * One of four static flags (loading, sending, receiving, drawing) that must all be false before
    * update runs a pending garbage collection.
    */
   public static boolean loading;
   /**
    * Index into Labels.tips, advanced every 100th frame in update; a negative value stops the
    * cycling.
    */
   private int tipIndex;
   private Callback loginButton;
   private Callback menuButton;
   private int logoY;
   /**
    * Time of the last countdown decrement, so that update lowers countdown at most once per 1000
    * ms.
    */
   public static long lastTickMillis;
   private Callback closeButton;
   /**
    * While true, handleInput skips everything except the touch check on the switch button.
    */
   public static boolean inputLocked;
   private int scrollStep;
   public InputField passwordField;
   /**
    * 0 selects the login field and 1 the password field; key navigation wraps within that range.
    */
   private int focusIndex;
   public static boolean receiving;
   /**
    * Chooses which branch saveLogin writes; the constructor sets it from a stored byte, and id
    * 2001 toggles it.
    */
   private boolean remember;
   /**
    * Set by autoLogin; while true and not editing, focus changes are ignored and the menu omits
    * the main-menu entry.
    */
   public boolean useStoredAccount;
   /**
    * True between startEditing and resetInput; it switches the soft keys to login/back and allows
    * focus changes.
    */
   private boolean editing;
   /**
    * Cleared by update once the garbage collection and PacketSender flush it guards have run.
    */
   public static boolean gcPending;
   private Callback saveButton;
   private int scrollDirection;
   private int panelX;
   private int panelHeight;
   public static boolean sending;
   public static long nowMillis;
   private int contentY;
   /**
    * Seconds remaining; update decrements it and calls WorldScreen.onTimeout when it reaches zero.
    */
   public static short countdown;
   /**
    * Filled by initStrings at class initialisation; code indexes it by fixed positions 0 to 70.
    */
   private static String[] strings;
   private int velocity;
   private Callback backButton;
   private int fieldWidth;
   public static boolean drawing;
   private int acceleration;
   private int panelY;
   private Callback switchButton;
   public InputField loginField;
   private int logoTargetY;

   static {
      // Runs before any instance exists, so the constructor's uses of strings find the array
      // already filled.
      initStrings();
      inputLocked = false;
   }

   /**
    * Sets the timeout to 30000 ms from now, then either asks whether to resume a restored world
    * (ids 10019/10020 go to the main listener) or shows the world directly.
    */
   public static void enterWorld() {
      MainCanvas.timeoutAt = ImageUtil.nowMillis() + 30000L;
      Game.focusIndex = 0;
      if (WorldScreen.getInstance().restored) {
         MainCanvas.showConfirm(Labels.resumePrompt, new Callback(Labels.ok, MainCanvas.mainListener, 10019, null), new Callback(Labels.cancel, MainCanvas.mainListener, 10020, null));
      } else {
         WorldScreen.getInstance().show();
      }

   }

   @Override
   public final void show() {
      // With a pointer, neither field starts focused, so a tap chooses one; without a pointer, the
      // login field takes key input first.
      Sound.stop();
      this.loginField.focused = true;
      this.passwordField.focused = false;
      if (MainCanvas.hasPointer) {
         this.loginField.focused = false;
      }

      MainCanvas.reset();
      super.show();
   }

   @Override
   public final void paint(ScaledGraphics g) {
      MainCanvas.paintBackground(g);
      // Places the logo centre 50 pixels above the login field, or 45 pixels above it on screens
      // 220 pixels tall or less.
      int logoCenterY = this.loginField.areaTop - 50;
      if (MainCanvas.screenHeight <= 220) {
         logoCenterY += 5;
      }

      BitmapFont.smallFont.drawText(g, strings[26], MainCanvas.screenWidth - 2, 17, 1, BitmapFont.outlineFont);
      // In Clock.mode 1 without a pointer, the title moves to the bottom edge, matching where the
      // constructor puts the switch button.
      if (Clock.mode == 1 && !MainCanvas.hasPointer) {
         BitmapFont.smallFont.drawText(g, Game.title, MainCanvas.screenWidth - 2, MainCanvas.screenHeight - 15, 1, BitmapFont.outlineFont);
      } else {
         BitmapFont.smallFont.drawText(g, Game.title, MainCanvas.screenWidth - 2, 2, 1, BitmapFont.outlineFont);
      }

      // Nothing but the background and texts is drawn while an overlay is current or pending; the
      // panel and fields also need no active dialog.
      if (Overlay.current == null && Overlay.pending == null) {
         if (MainCanvas.activeDialog == null) {
            TextBubble.drawFrame(g, this.panelX, this.panelY - 10, MainCanvas.screenWidth >= 200 ? 180 : 160, 105, -1, true);
            if (MainCanvas.screenHeight > 160 && splashImage != null) {
               SplashScreen.drawLogo(g, MainCanvas.centerX, logoCenterY, 3);
            }

            // Recomputes the layout each frame. For example, a 240-pixel screen uses width 184,
            // giving panelX = 120 - 92 = 28, with fields at left 38 and tops panelY+20 and
            // panelY+55.
            int panelWidth = MainCanvas.screenWidth <= 184 ? 152 : 184;
            this.panelX = MainCanvas.screenWidth / 2 - panelWidth / 2;
            this.loginField.areaLeft = this.panelX + 10;
            this.loginField.areaTop = this.panelY + 20;
            this.passwordField.areaLeft = this.panelX + 10;
            this.passwordField.areaTop = this.panelY + 55;
            this.loginField.paint(g);
            this.passwordField.paint(g);
            if (MainCanvas.screenWidth < 176) {
               BitmapFont.defaultFont.drawText(g, Labels.leftKeyHint + strings[39], this.loginField.areaLeft - 35, this.loginField.areaTop + 7, 0);
               BitmapFont.defaultFont.drawText(g, Labels.rightKeyHint + strings[40], this.passwordField.areaLeft - 35, this.passwordField.areaTop + 7, 0);
               BitmapFont.defaultFont.drawText(g, Labels.versionHint + strings[41] + suffix, MainCanvas.screenWidth / 2, this.passwordField.areaTop + 32, 2);
            }
         }

         // The base view's paint runs even while a dialog is active, as long as no overlay is
         // present.
         super.paint(g);
      }

   }

   /**
    * Used by the back button (id 10021) and by autoLogin. With a stored account it retries the
    * login; otherwise it leaves edit mode and returns focus to the login field.
    */
   private void resetInput() {
      if (this.useStoredAccount) {
         this.autoLogin();
      } else {
         this.editing = false;
         this.passwordField.focused = false;
         this.loginField.focused = true;
         this.rightCommand = this.menuButton;
      }

   }

   public final void saveLogin() {
      // The stored byte 1 or 2 written here is the value the constructor maps back to remember
      // true or false; the field texts are saved lowercased and trimmed.
      if (this.remember) {
         Actor2.writeByte(strings[24], 1);
         Actor2.writeString(strings[25], this.loginField.getText().toLowerCase().trim());
         Actor2.writeString(strings[26], this.passwordField.getText().toLowerCase().trim());
      } else {
         Actor2.writeByte(strings[27], 2);
         Actor2.writeString(strings[28], strings[29]);
         Actor2.writeString(strings[30], strings[31]);
      }

   }

   private static void collectGarbage() {
      System.gc();
   }

   @Override
   public final void onMessage(int id, Object data) {
      switch(id) {
      case 13:
         // Of the switch-button modes, only mode 1 acts by resetting the Clock; every other mode
         // returns unchanged.
         switch(Clock.mode) {
         case 1:
            Clock.reset();
            return;
         case 3:
         case 5:
            return;
         case 6:
            return;
         default:
            return;
         }
      case 1000:
         try {
            // data must be a String here, or the cast throws outside the try; the dialog is closed
            // whether platformRequest succeeds or throws.
            GameMidlet.instance.platformRequest((String)data);
         } catch (Exception e) {
            e.printStackTrace();
            MainCanvas.closeDialog();
            return;
         }

         MainCanvas.closeDialog();
         return;
      case 1001:
         MainCanvas.closeDialog();
         this.editing = false;
         return;
      case 1002: {
         MainCanvas.instance.repaint();
         String username;
         // A stored name under strings[42] plus the store suffix (absent or equal to strings[43]
         // counts as none) triggers a restored-world login with flag byte 1; otherwise a plain
         // text packet is sent.
         if ((username = Actor2.readString(strings[42] + Game.storeSuffix)) != null && !username.equals(strings[43])) {
            WorldScreen.getInstance().restored = true;
            MainCanvas.connect();
            MessageSender.getPrimaryInstance().clearQueue();
            PacketSender.getInstance().sendLogin(username, strings[44], strings[45], (byte)1);
            return;
         }

         PacketSender.getInstance().sendUTFText(strings[46]);
         return;
      }
      case 1003:
         MainCanvas.showMessage(Labels.helpText);
         return;
      case 1004:
         Game.reset();
         MainCanvas.loginScreen.show();
         return;
      case 1005:
         try {
            GameMidlet.instance.platformRequest(strings[47] + Theme.linkSuffix);
            return;
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      case 2000:
         return;
      case 2001:
         // Toggles the remember flag that saveLogin reads.
         if (this.remember) {
            this.remember = false;
            return;
         }

         this.remember = true;
         return;
      case 2002: {
         // Checks run in order: an empty login, then an empty password, then a length of at least
         // 5 characters, before the format checks.
         if (this.loginField.getText().equals(strings[48])) {
            MainCanvas.showMessage(Labels.enterLogin);
            break;
         }

         this.loginField.getText().toCharArray();
         if (this.passwordField.getText().equals(strings[49])) {
            MainCanvas.showMessage(Labels.enterPassword);
            break;
         }

         if (this.loginField.getText().length() >= 5) {
            String error = null;
            int numeric;
            // loginType 2 allows only email: the text must contain both substrings strings[50] and
            // strings[51].
            if (Labels.loginType == 2) {
               if (this.loginField.getText().indexOf(strings[50]) == -1 || this.loginField.getText().indexOf(strings[51]) == -1) {
                  error = Labels.invalidEmail;
               }

               numeric = 0;
            } else {
               // A login that parses as a number is treated as a phone number
               try {
                  Long.parseLong(this.loginField.getText());
                  // A numeric login must be 8 to 12 characters and start with one of two prefixes.
                  // For example, a 7-digit number parses but fails the length check and sets
                  // invalidPhone.
                  if (this.loginField.getText().length() < 8 || this.loginField.getText().length() > 12 || !this.loginField.getText().startsWith(strings[52]) && !this.loginField.getText().startsWith(strings[53])) {
                     error = Labels.invalidPhone;
                  }

                  numeric = 1;
               } catch (Exception e) {
                  if (this.loginField.getText().indexOf(strings[54]) == -1 || this.loginField.getText().indexOf(strings[55]) == -1) {
                     error = Labels.invalidEmail;
                  }

                  numeric = 0;
               }
            }

            if (error != null) {
               MainCanvas.showMessage(error);
            } else {
               // The confirmation text shows the login kind, the login and the password.
               // Confirming sends id 4000 back to this screen, and cancelling sends 8882 to the
               // main listener.
               TimedTextMessage dialog = MainCanvas.dialog;
               StringBuilder builder = (new StringBuilder()).append(Labels.confirmPrefix);
               String loginKind = numeric != 0 ? Labels.phoneLabel + strings[56] : Labels.emailLabel + strings[57];
               dialog.configure(builder.append(loginKind).append(this.loginField.getText()).append(strings[58]).append(Labels.passwordLabel).append(strings[59]).append(this.passwordField.getText()).toString(), new Callback(Labels.registerLabel, this, 4000, null), null, new Callback(Labels.cancel, MainCanvas.mainListener, 8882, null));
            }

            MainCanvas.activeDialog = MainCanvas.dialog;
            return;
         }

         MainCanvas.showMessage(Labels.loginTooShort);
         break;
      }
      case 2003: {
         ItemList menu;
         (menu = new ItemList(strings[60])).addElement(new Callback(Labels.editLabel, this, 2004, null));
         if (!this.useStoredAccount) {
            menu.addElement(new Callback(Labels.mainMenuLabel, this, 1004, null));
         }

         menu.addElement(new Callback(Labels.helpLabel, this, 1003, null));
         menu.addElement(new Callback(Labels.websiteLabel, this, 1005, null));
         if (Actor2.readFirstByte(strings[61]) == 1) {
            menu.addElement(new Callback(Labels.disableLabel, this, 10041, null));
         } else {
            menu.addElement(new Callback(Labels.enableLabel, this, 10042, null));
         }

         menu.addElement(new Callback(Labels.exitLabel, MainCanvas.mainListener, 8885, null));
         MainCanvas.popupMenu.setItems(menu);
         return;
      }
      case 2004:
         this.startEditing();
         return;
      case 2008:
         // Saves the trimmed texts, then either redisplays this screen when Game.returnToMenu is
         // set or tries autoLogin with the new values.
         Actor2.writeString(strings[62], this.loginField.getText().trim());
         Actor2.writeString(strings[63], this.passwordField.getText().trim());
         if (Game.returnToMenu) {
            MainCanvas.loginScreen.show();
            return;
         }

         MainCanvas.loginScreen.autoLogin();
         return;
      case 4000: {
         // Registration connects first, sends the name, password and stored id, and only then
         // writes the name and password to storage.
         String userName = this.loginField.getText();
         MainCanvas.showProgress(Labels.registeringTitle);
         MainCanvas.connect();
         MainCanvas.showProgress(Labels.registeringText);
         PacketSender client = PacketSender.getInstance();
         String password = this.passwordField.getText();
         String storedId = Actor2.readString(strings[64] + Game.storeSuffix);
         Actor2.readString(strings[65]);
         client.sendRegistration(userName, password, storedId, strings[66]);
         Actor2.writeString(strings[67], userName);
         Actor2.writeString(strings[68], this.passwordField.getText());
         break;
      }
      case 10021:
         this.resetInput();
         return;
      case 10041:
         Actor2.writeByte(strings[69], 0);
         MainCanvas.showNotice(Labels.settingSaved, 8885, null);
         return;
      case 10042:
         Actor2.writeByte(strings[70], 1);
         MainCanvas.showNotice(Labels.settingSaved, 8885, null);
         return;
      default:
         break;
      }

   }

   @Override
   public final void keyPressed(int code) {
      // Key codes go only to the focused field; when neither is focused, only the base view sees
      // them.
      if (this.loginField.focused) {
         this.loginField.handleKey(code);
      } else if (this.passwordField.focused) {
         this.passwordField.handleKey(code);
      }

      super.keyPressed(code);
   }

   // XORs each character with the repeating key
   private static String decode(String dataString, String keyString) {
      StringBuilder decoded = new StringBuilder();
      char[] key = keyString.toCharArray();
      int keyIndex = 0;
      char[] chars = dataString.toCharArray();
      int length = chars.length;

      for(int i = 0; i < length; ++i) {
         char data = chars[i];
         // The index modulo the key length repeats the key. For example, a 3-character key XORs a
         // 5-character input with key characters 0, 1, 2, 0, 1; applying the same key again
         // restores the input.
         decoded.append((char)(data ^ key[keyIndex % key.length]));
         ++keyIndex;
      }

      return decoded.toString();
   }

   @Override
   public final void handleInput() {
      // Checked before the inputLocked test, so the switch button still responds to touch while
      // input is locked.
      if (MainCanvas.hasPointer && this.switchButton != null && this.switchButton.checkTouch()) {
         this.switchButton.execute();
      }

      if (!inputLocked) {
         if (!MainCanvas.hasPointer) {
            // Without a pointer, the centre soft key becomes the focused field's backspace
            // command.
            if (this.loginField.focused) {
               this.centerCommand = this.loginField.backspaceCommand;
            } else {
               this.centerCommand = this.passwordField.backspaceCommand;
            }
         }

         // keys[2] lowers and keys[8] raises focusIndex, wrapping within 0..1. For example, 0
         // minus one becomes 1.
         if (MainCanvas.keys[2]) {
            --this.focusIndex;
            if (this.focusIndex < 0) {
               this.focusIndex = 1;
            }
         } else if (MainCanvas.keys[8]) {
            ++this.focusIndex;
            if (this.focusIndex > 1) {
               this.focusIndex = 0;
            }
         }

         if (MainCanvas.keys[2] || MainCanvas.keys[8]) {
            MainCanvas.clearKeys();
            // Focus flags change only when there is no stored account or the user is editing;
            // focusIndex itself still moves.
            if (!this.useStoredAccount || this.editing) {
               if (this.focusIndex == 1) {
                  this.loginField.focused = false;
                  this.passwordField.focused = true;
               } else if (this.focusIndex == 0) {
                  this.loginField.focused = true;
                  this.passwordField.focused = false;
               } else {
                  this.loginField.focused = false;
                  this.passwordField.focused = false;
               }
            }
         }

         // Both branches assign the same pair: login/back while editing, save/menu otherwise.
         if (MainCanvas.hasPointer) {
            if (this.editing) {
               this.leftCommand = this.loginButton;
               this.rightCommand = this.backButton;
            } else {
               this.leftCommand = this.saveButton;
               this.rightCommand = this.menuButton;
            }
         } else if (this.editing) {
            this.leftCommand = this.loginButton;
            this.rightCommand = this.backButton;
         } else {
            this.leftCommand = this.saveButton;
            this.rightCommand = this.menuButton;
         }

         // A tap inside a field's rectangle sets only focusIndex; the focused flags are updated
         // where the up/down keys are handled.
         if (MainCanvas.pointerDown && (!this.useStoredAccount || this.editing)) {
            if (MainCanvas.containsCursor(this.loginField.areaLeft, this.loginField.areaTop, this.loginField.areaWidth, this.loginField.height)) {
               this.focusIndex = 0;
            } else if (MainCanvas.containsCursor(this.passwordField.areaLeft, this.passwordField.areaTop, this.passwordField.areaWidth, this.passwordField.height)) {
               this.focusIndex = 1;
            }
         }

         super.handleInput();
         // Clears the keys after the base view has seen them, so each press is handled in one tick
         // only.
         MainCanvas.clearKeys();
      }
   }

   @Override
   public final void update() {
      // Repaints every tick while the countdown is running. For example, a countdown of 3 reaches
      // 0 after about three one-second steps and calls onTimeout once, since the test needs
      // countdown above zero.
      if (countdown > 0) {
         MainCanvas.instance.repaint();
         if ((nowMillis = System.currentTimeMillis()) - lastTickMillis >= 1000L) {
            if (--countdown == 0) {
               WorldScreen.getInstance().onTimeout();
            }

            lastTickMillis = nowMillis;
         }
      }

      // Sets the title text only; editing differs by leaving the caret flags alone and choosing
      // strings[34]/[35] instead of [32]/[33].
      if (this.useStoredAccount && !this.editing) {
         this.loginField.title = (new StringBuilder()).append(Labels.loginType == 2 ? strings[32] : Labels.phoneLabel + strings[33]).append(Labels.emailLabel).toString();
         this.passwordField.title = Labels.passwordLabel;
         this.loginField.showCaret = false;
         this.passwordField.showCaret = false;
         this.loginField.tick();
         this.passwordField.tick();
      } else {
         this.loginField.title = (new StringBuilder()).append(Labels.loginType == 2 ? strings[34] : Labels.phoneLabel + strings[35]).append(Labels.emailLabel).toString();
         this.passwordField.title = Labels.passwordLabel;
         this.loginField.tick();
         this.passwordField.tick();
      }

      for(int i = 0; i < Images.instances.size(); ++i) {
         ((Images)Images.instances.elementAt(i)).update();
      }

      // The collection and flush wait until no loading, sending, receiving or drawing flag is set,
      // then run once per request.
      if (gcPending && !loading && !sending && !receiving && !drawing) {
         gcPending = false;
         collectGarbage();
         PacketSender.getInstance().flush();
      }

      // Wraps the shared frame counter back to 100. For example, on a 240-pixel screen it wraps
      // after passing 820.
      if (++Theme.frame > MainCanvas.screenWidth * 3 + 100) {
         Theme.frame = 100;
      }

      if (Overlay.current == null) {
         // Eases the logo halfway toward its target each tick
         if (this.logoTargetY != this.logoY) {
            // Eases the logo halfway toward its target each tick
            this.logoY += this.logoTargetY - this.logoY >> 1;
         }

         // Starting from velocity -40, step 1, direction 0 and acceleration 2: the first tick
         // leaves velocity at -40 and sets direction to 2, and the second gives -38 and 4. Each
         // branch reverses the step when its bound is reached.
         if (this.scrollDirection >= 0) {
            this.velocity += this.scrollStep * this.scrollDirection;
            this.scrollDirection += this.scrollStep * this.acceleration;
            if (this.scrollDirection <= 0) {
               this.scrollStep = -this.scrollStep;
            }

            if (this.velocity > 0) {
               this.scrollStep = -this.scrollStep;
               this.scrollDirection -= 2 * this.acceleration;
            }
         }

         // Cycles the dialog's message through the tips while it is busy
         if (this.tipIndex >= 0 && MainCanvas.frameCounter % 100 == 0) {
            // The index advances before use, so from 0 with three tips it shows tips 1, 2, 0 in
            // turn.
            ++this.tipIndex;
            if (this.tipIndex >= Labels.tips.length) {
               this.tipIndex = 0;
            }

            if (MainCanvas.activeDialog == MainCanvas.dialog && MainCanvas.dialog.busy) {
               MainCanvas.dialog.setText(Labels.tips[this.tipIndex]);
            }
         }

         // Repeats the title and soft-key setup of update and handleInput while no overlay is
         // current, using strings[36]/[37] for the editing title.
         if (this.useStoredAccount && !this.editing) {
            this.loginField.showCaret = false;
            this.passwordField.showCaret = false;
            this.loginField.tick();
            this.passwordField.tick();
         } else {
            this.loginField.title = (new StringBuilder()).append(Labels.loginType == 2 ? strings[36] : Labels.phoneLabel + strings[37]).append(Labels.emailLabel).toString();
            this.passwordField.title = Labels.passwordLabel;
            this.loginField.tick();
            this.passwordField.tick();
         }

         if (MainCanvas.hasPointer) {
            if (this.editing) {
               this.leftCommand = this.loginButton;
               this.rightCommand = this.backButton;
            } else {
               this.leftCommand = this.saveButton;
               this.rightCommand = this.menuButton;
            }
         } else if (this.editing) {
            this.leftCommand = this.loginButton;
            this.rightCommand = this.backButton;
         } else {
            this.leftCommand = this.saveButton;
            this.rightCommand = this.menuButton;
         }
      }

   }

   private static void initStrings() {
      // Holds 71 entries; each is produced by decode at class initialisation.
      strings = new String[71];
      strings[0] = decode("", "");
      strings[1] = decode("", "");
      strings[2] = decode("", "");
      strings[3] = decode("", "");
      strings[4] = decode("", "");
      strings[5] = decode("", "");
      strings[6] = decode("", "");
      strings[7] = decode("", "");
      strings[8] = decode("", "");
      strings[9] = decode("", "");
      strings[10] = decode("", "");
      strings[11] = decode("", "");
      strings[12] = decode("", "");
      strings[13] = decode("", "");
      strings[14] = decode("", "");
      strings[15] = decode("", "");
      strings[16] = decode("", "");
      strings[17] = decode("", "");
      strings[18] = decode("", "");
      strings[19] = decode("", "");
      strings[20] = decode("", "");
      strings[21] = decode("", "");
      strings[22] = decode("", "");
      strings[23] = decode("", "");
      strings[24] = decode("", "");
      strings[25] = decode("", "");
      strings[26] = decode("", "");
      strings[27] = decode("", "");
      strings[28] = decode("", "");
      strings[29] = decode("", "");
      strings[30] = decode("", "");
      strings[31] = decode("", "");
      strings[32] = decode("", "");
      strings[33] = decode("", "");
      strings[34] = decode("", "");
      strings[35] = decode("", "");
      strings[36] = decode("", "");
      strings[37] = decode("", "");
      strings[38] = decode("", "");
      strings[39] = decode("", "");
      strings[40] = decode("", "");
      strings[41] = decode("", "");
      strings[42] = decode("", "");
      strings[43] = decode("", "");
      strings[44] = decode("", "");
      strings[45] = decode("", "");
      strings[46] = decode("", "");
      strings[47] = decode("", "");
      strings[48] = decode("", "");
      strings[49] = decode("", "");
      strings[50] = decode("", "");
      strings[51] = decode("", "");
      strings[52] = decode("", "");
      strings[53] = decode("", "");
      strings[54] = decode("", "");
      strings[55] = decode("", "");
      strings[56] = decode("", "");
      strings[57] = decode("", "");
      strings[58] = decode("", "");
      strings[59] = decode("", "");
      strings[60] = decode("", "");
      strings[61] = decode("", "");
      strings[62] = decode("", "");
      strings[63] = decode("", "");
      strings[64] = decode("", "");
      strings[65] = decode("", "");
      strings[66] = decode("", "");
      strings[67] = decode("", "");
      strings[68] = decode("", "");
      strings[69] = decode("", "");
      strings[70] = decode("", "");
   }

   public final void autoLogin() {
      // Keys that end in Game.storeSuffix are read per store suffix, while strings[8] and
      // strings[9] hold a separately saved name and password.
      Util.print(strings[6] + Actor2.readString(strings[7] + Game.storeSuffix));
      String username = Actor2.readString(strings[8]);
      String password = Actor2.readString(strings[9]);
      // The stored account is used only when no saved name is present and the suffixed id exists
      // and differs from strings[13].
      if (username != null && !username.equals(strings[10]) || Actor2.readString(strings[11] + Game.storeSuffix) == null || Actor2.readString(strings[12] + Game.storeSuffix).equals(strings[13])) {
         this.useStoredAccount = false;
      } else {
         this.useStoredAccount = true;
      }

      Util.print(strings[14] + this.useStoredAccount);
      // Without a saved name, the stored account's id becomes the username, paired with the fixed
      // password strings[17].
      if ((username == null || username.equals(strings[15])) && this.useStoredAccount) {
         username = Actor2.readString(strings[16] + Game.storeSuffix);
         password = strings[17];
      }

      Util.print(strings[18] + username);
      if (username != null && password != null && !username.equals(strings[20])) {
         // A password equal to strings[21] sends nothing; focus moves to the password field so the
         // user can type one.
         if (password.equals(strings[21])) {
            this.focusIndex = 1;
            this.loginField.focused = false;
            this.passwordField.focused = true;
            if (!MainCanvas.hasPointer) {
               this.centerCommand = this.passwordField.backspaceCommand;
            }
         } else {
            // Connects only if the primary sender is not ready; the login flag byte is 1 for a
            // stored account and 0 otherwise.
            if (!MessageSender.getPrimaryInstance().isReady()) {
               MainCanvas.connect();
            }

            PacketSender.getInstance().sendLogin(username, password, strings[22], this.useStoredAccount ? (byte)1 : 0);
            Util.print(this.getClass().getName() + strings[23] + username);
            if (MessageSender.getPrimaryInstance().active) {
               MainCanvas.instance.repaint();
            } else {
               MainCanvas.showMessage(Labels.connecting);
            }

            this.focusIndex = 0;
            if (!this.useStoredAccount) {
               this.resetInput();
            }

            // Starts the same 30-second timeout that enterWorld sets.
            MainCanvas.timeoutAt = ImageUtil.nowMillis() + 30000L;
         }
      }

   }

   /**
    * Called by menu id 2004; it replaces any dialog with the edit notice and unlocks both fields
    * for focus changes.
    */
   public final void startEditing() {
      MainCanvas.closeDialog();
      MainCanvas.showMessage(Labels.editNotice);
      this.editing = true;
      this.passwordField.focused = false;
      this.loginField.focused = true;
   }

   public LoginScreen() {
      super();
      this.remember = false;
      this.editing = false;
      this.tipIndex = 0;
      this.useStoredAccount = false;
      this.acceleration = 2;
      this.scrollDirection = 0;
      this.velocity = -40;
      this.scrollStep = 1;
      this.panelY = MainCanvas.centerY - 30;
      // The millisecond clock modulo 9 gives a variant from 0 to 8, and 5 and 6 are mapped to 4,
      // so only 0-4, 7 and 8 occur.
      Theme.variant = (byte)(System.currentTimeMillis() % 9L);
      if (Theme.variant == 5 || Theme.variant == 6) {
         Theme.variant = 4;
      }

      Theme.init(-1, -1);
      Theme.frame = 100;
      Theme.period = 200;
      // Screens taller than 200 pixels place the logo target 80 pixels above centre, and shorter
      // ones 65 pixels above.
      if (MainCanvas.screenHeight > 200) {
         this.logoTargetY = MainCanvas.centerY - 80;
      } else {
         this.logoTargetY = MainCanvas.centerY - 65;
      }

      this.logoY = -50;
      this.fieldWidth = MainCanvas.screenWidth >= 200 ? 160 : 140;
      this.contentY = MainCanvas.centerY - BitmapFont.dialogFont.getHeight() - 5;
      // On screens 160 pixels tall or less the content starts at 20, and the later +35 moves it to
      // 55.
      if (MainCanvas.screenHeight <= 160) {
         this.contentY = 20;
      }

      this.loginField = new InputField();
      this.loginField.areaTop = MainCanvas.centerY - BitmapFont.dialogFont.getHeight() - 9;
      this.loginField.areaWidth = this.fieldWidth;
      this.loginField.height = BitmapFont.dialogFont.getHeight() + 2;
      this.loginField.focused = true;
      this.loginField.setInputMode(0);
      this.loginField.title = (new StringBuilder()).append(Labels.loginType == 2 ? strings[0] : Labels.phoneLabel + strings[1]).append(Labels.emailLabel).toString();
      this.passwordField = new InputField();
      this.passwordField.areaTop = MainCanvas.centerY - 4;
      this.passwordField.setInputMode(2);
      this.passwordField.areaWidth = this.fieldWidth;
      this.passwordField.height = BitmapFont.dialogFont.getHeight() + 2;
      this.contentY += 35;
      // Defaults to true; a stored byte of 1 or 2 overrides it, and any other value keeps the
      // default.
      this.remember = true;
      int remember;
      if ((remember = Actor2.readFirstByte(strings[2])) == 1) {
         this.remember = true;
      } else if (remember == 2) {
         this.remember = false;
      }

      this.loginField.setText(Actor2.readString(strings[3]));
      this.passwordField.setText(Actor2.readString(strings[4]));
      this.loginField.setText(null);
      this.passwordField.setText(null);
      // The switch button sends id 13; it goes to the bottom right in Clock.mode 1 without a
      // pointer, and to the top right otherwise.
      if (this.switchButton == null) {
         this.switchButton = new Callback(strings[5], this, 13, null);
         this.switchButton.x = MainCanvas.screenWidth - 75;
         if (Clock.mode == 1 && !MainCanvas.hasPointer) {
            this.switchButton.y = MainCanvas.screenHeight - 20;
         } else {
            this.switchButton.y = 8;
         }
      }

      this.focusIndex = 0;
      String closeLabel;
      if (MainCanvas.screenWidth > 200) {
         closeLabel = Labels.closeLabelLong;
      } else {
         closeLabel = Labels.closeLabelShort;
      }

      this.closeButton = new Callback(closeLabel, MainCanvas.mainListener, 888393, null);
      new Callback(Labels.rememberLabel, this, 2001, null);
      this.loginButton = new Callback(Labels.loginLabel, this, 2002, null);
      this.backButton = new Callback(Labels.backLabel, this, 10021, null);
      // The menu button becomes the initial right command here, before the help button replaces it
      // at the end of the constructor.
      this.rightCommand = this.menuButton = new Callback(Labels.menuLabel, this, 2003, null);
      // Touch layouts place the buttons side by side about the screen centre, at panelY+110 when
      // the screen is at least 200 pixels tall.
      if (MainCanvas.hasPointer) {
         this.closeButton.x = MainCanvas.screenWidth / 2 + 8;
         this.menuButton.x = MainCanvas.screenWidth / 2 - BaseView.softKeyWidth - 8;
         if (MainCanvas.screenHeight >= 200) {
            this.closeButton.y = this.panelY + 110;
            this.menuButton.y = this.panelY + 110;
         }

         this.backButton.x = MainCanvas.screenWidth / 2 + 3;
         this.backButton.y = this.panelY + 110;
         this.loginButton.x = MainCanvas.screenWidth / 2 - 84;
         this.loginButton.y = this.menuButton.y;
      }

      this.panelHeight = 170;
      // Same width rule as paint: 152 pixels when the screen is 184 or narrower, otherwise 184.
      int panelWidth = 184;
      if (184 >= MainCanvas.screenWidth) {
         panelWidth = 152;
      }

      this.panelX = MainCanvas.screenWidth / 2 - panelWidth / 2;
      this.panelY = MainCanvas.centerY - 30;
      this.loginField.areaLeft = this.panelX + 10;
      this.loginField.areaTop = this.panelY + 20;
      this.saveButton = new Callback(Labels.saveLabel, this, 2008, null);
      this.saveButton.x = MainCanvas.screenWidth / 2 - 84;
      // The save and help buttons copy the close button's y, so they share its row whatever the
      // layout.
      this.saveButton.y = this.closeButton.y;
      this.helpButton = new Callback(Labels.helpLabel, this, 1003, null);
      this.helpButton.x = MainCanvas.screenWidth / 2 + 3;
      this.helpButton.y = this.closeButton.y;
      // Save/help are the soft keys until the first update or handleInput, which set save/menu or
      // login/back.
      this.leftCommand = this.saveButton;
      this.rightCommand = this.helpButton;
   }
}
