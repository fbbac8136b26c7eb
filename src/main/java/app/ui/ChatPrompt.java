/*
 * Input prompt overlay, kept as one lazily created shared instance, that holds an InputField,
 * three soft-key callbacks and the frame geometry. initialize must run after construction: attach,
 * open, tick and keyPressed all write rightCommand.text, and paint needs the frame values it
 * computes. Text is submitted either by the left callback (id 8000) or when tick sees the field's
 * editor closed. Both pass the field text and statusText to the listener and then reset the text.
 * The right callback (id 8001) deactivates the prompt and calls onClose only when the text matches
 * a lookup value.
 */
package app.ui;

/**
 * Singleton overlay holding an input component and two buttons (ids 8000 and 8001)
 * whose events arrive through {@link #onMessage(int, Object)}.
 */
public final class ChatPrompt implements MessageSink {
  public boolean active;
  public String url;
  public String statusText;
  public Listener listener;
  public InputField field;
  /**
   * Milliseconds of the last id-8000 submission; starting at 0 lets the first press through.
   */
  private long lastSend;
  public Callback leftCommand;
  public Callback rightCommand;
  public Callback centerCommand;
  /**
   * Frame geometry is filled in by initialize and read only by paint.
   */
  private int frameHeight;
  private int frameX;
  private int frameWidth;
  private int frameY;

  private static ChatPrompt instance;
  /**
   * Built once by the static initializer; indexes 2 and 3 block attach, 8 triggers closing, 4 and
   * 6 replace the text after submission, and 5 and 7 are logged.
   */
  private static String[] lookupStrings;

  static {
    initStrings();
  }

  public final void paint(ScaledGraphics g) {
    // Draws nothing in Clock modes 5 and 3, the same modes in which tick stops advancing the
    // field.
    if (this.active && Clock.mode != 5 && Clock.mode != 3) {
      TextBubble.drawFrame(
        g, this.frameX, this.frameY, this.frameWidth, this.frameHeight, -1, true);
      // The label sits 17 px above the field with a pointer and 12 px without one.
      BitmapFont.menuFont.drawText(g, this.url + this.statusText,
        this.field.areaLeft, this.field.areaTop - (MainCanvas.hasPointer ? 17 : 12), 0);
      FrameRenderer.drawSoftKeys(g, this.leftCommand, this.centerCommand, this.rightCommand);
      this.field.paint(g);
    }
  }

  /** Create a new chat prompt. */
  public ChatPrompt() {
    this.active = false;
    this.lastSend = 0L;
    this.centerCommand = null;
    this.url = Labels.baseUrl + lookupStrings[1];
    this.field = new InputField();
    this.field.hint = Labels.baseUrl;
    this.field.areaWidth = MainCanvas.viewWidth - 32;
    if (this.field.areaWidth > 250) {
      this.field.areaWidth = 250;
    }

    this.field.height = BitmapFont.dialogFont.getHeight() + 2;
    this.field.areaLeft = MainCanvas.viewWidth / 2 - this.field.areaWidth / 2;
    this.field.showCaret = true;
    this.field.setMaxLength(80);
  }

  public final void tick() {
    if (this.active) {
      if (Clock.mode != 5 && Clock.mode != 3) {
        this.field.tick();
      }

      // Checked even in modes 5 and 3; the flag is cleared first so each close notifies the
      // listener once, without the one-second limit used for id 8000.
      if (this.field.editorClosed) {
        this.field.editorClosed = false;
        this.listener.onEvent(this.field.getText(), this.statusText);
        this.field.setText(lookupStrings[4]);
        this.rightCommand.text = Labels.connecting;
      }
    }
  }

  @Override
  public final void onMessage(int id, Object data) {
    switch (id) {
      case 8000:
        Util.print(lookupStrings[5]);
        if (this.listener != null) {
          // Example: with lastSend 5000, a press at 5600 (600 ms later) is dropped, while one at
          // 6000 is accepted and becomes the new lastSend.
          long currentTime = System.currentTimeMillis();
          // Ignore repeated presses within one second.
          if (currentTime - this.lastSend < 1000L) {
            return;
          } else {
            this.lastSend = currentTime;
            this.listener.onEvent(this.field.getText(), this.statusText);
            this.field.setText(lookupStrings[6]);
            this.rightCommand.text = Labels.connecting;
            return;
          }
        }
        // Without a listener the press only logs.
        break;
      case 8001:
        Util.print(lookupStrings[7]);
        // Whether or not the prompt closes, the text is reset to the hint afterwards.
        if (this.field.getText().equals(lookupStrings[8])) {
          this.active = false;
          this.listener.onClose();
        }

        this.field.setText(this.field.hint);
        break;
      default:
        break;
    }
  }

  /** Forwards a code to the input component, then opens the prompt for the given listener. */
  public final void attach(int code, Listener newListener, String text) {
    this.rightCommand.text = Labels.connecting;
    this.statusText = text;
    // The key is applied before the check, so the comparison sees the updated text.
    this.field.handleKey(code);
    // When blocked, statusText and the label still change but the listener and active flag stay as
    // they were.
    if (!this.field.getText().equals(lookupStrings[2]) && OverlayState.current == null) {
      this.listener = newListener;
      this.active = true;
    }
  }

  /** Set status text and activate. */
  public final void open(String text) {
    this.rightCommand.text = Labels.connecting;
    this.statusText = text;
    if (OverlayState.current == null) {
      this.active = true;
      if (MainCanvas.hasPointer) {
        // On pointer devices the text box opens immediately.
        this.field.openTextBox();
      }
    }
  }

  /** Initialize callbacks and layout. */
  public final void initialize() {
    this.leftCommand = new Callback(
      Labels.callbackKind,
      this,
      8000,
      null,
      1,
      MainCanvas.viewHeight - BaseView.softKeyHeight + 1
    );
    this.rightCommand = new Callback(
      Labels.idle,
      this,
      8001,
      null,
      MainCanvas.viewWidth - 70,
      MainCanvas.viewHeight - BaseView.softKeyHeight + 1
    );
    this.centerCommand = null;
    // Example: areaWidth 208 gives frameWidth 236 and frameX 120 - 118 = 2.
    this.frameWidth = this.field.areaWidth + 28;
    this.frameHeight = this.field.height + 26;
    this.frameX = MainCanvas.viewWidth / 2 - this.frameWidth / 2;
    this.frameY = this.field.areaTop - 18;
    if (this.frameWidth > 320) {
      this.frameWidth = 320;
    }

    this.leftCommand.x = this.frameX;
    // Right-aligns the right key inside the frame.
    this.rightCommand.x = this.frameX + this.frameWidth - BaseView.softKeyWidth;
    // Pointer layout places both keys as a centered pair 10 px apart, 30 px above the bottom, and
    // grows the frame 30 px taller and 20 px higher.
    if (MainCanvas.hasPointer) {
      this.field.areaTop -= 5;
      this.frameY -= 20;
      this.frameHeight += 30;
      this.leftCommand.x = MainCanvas.viewWidth / 2 - BaseView.softKeyWidth - 5;
      this.rightCommand.x = MainCanvas.viewWidth / 2 + 5;
      this.leftCommand.y = MainCanvas.viewHeight - 30;
      this.rightCommand.y = MainCanvas.viewHeight - 30;
    }
  }

  /** Opens the prompt for the given listener unless the input holds the blocking value or a session exists. */
  public final void attach(Listener newListener, String text) {
    this.rightCommand.text = Labels.connecting;
    this.statusText = text;
    if (!this.field.getText().equals(lookupStrings[3])
        && OverlayState.current == null) {
      this.listener = newListener;
      this.active = true;
    }
  }

  /** Forwards a code to the input component while active and updates the right command's label. */
  public final void keyPressed(int code) {
    if (this.active) {
      this.field.handleKey(code);
    }

    // The label is refreshed even while inactive.
    if (this.field.getText().equals(lookupStrings[0])) {
      this.rightCommand.text = Labels.connecting;
    } else {
      this.rightCommand.text = Labels.idle;
    }
  }

  private static void initStrings() {
    lookupStrings = new String[9];
    lookupStrings[0] = xorDecode("", "");
    lookupStrings[1] = xorDecode("", "");
    lookupStrings[2] = xorDecode("", "");
    lookupStrings[3] = xorDecode("", "");
    lookupStrings[4] = xorDecode("", "");
    lookupStrings[5] = xorDecode("", "");
    lookupStrings[6] = xorDecode("", "");
    lookupStrings[7] = xorDecode("", "");
    lookupStrings[8] = xorDecode("", "");
  }

  public static ChatPrompt getInstance() {
    // Created on first call and reused afterwards; initialize is not called here.
    return instance == null ? (instance = new ChatPrompt()) : instance;
  }

  private static String xorDecode(String encoded, String keyStr) {
    StringBuilder result = new StringBuilder();
    char[] key = keyStr.toCharArray();
    int keyIdx = 0;
    char[] data = encoded.toCharArray();
    for (char c : data) {
      // Each character is XORed with the key character at the same index, wrapping around the key.
      result.append((char) (c ^ key[keyIdx % key.length]));
      keyIdx++;
    }
    return result.toString();
  }
}
