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
  public InputField features;
  private long lastSend;
  public Callback timer;
  public Callback worker;
  public Callback pendingTimer;
  private int yOffset;
  private int xOffset;
  private int row;
  private int bottomPage;

  private static ChatPrompt instance;
  private static String[] lookupStrings;

  static {
    initStrings();
  }

  public final void renderScene(Canvas2 g) {
    if (this.active && Clock.mode != 5 && Clock.mode != 3) {
      Layout.drawFrame(
        g, this.xOffset, this.bottomPage, this.row, this.yOffset, -1, true);
      BitmapFont.menuFont.drawText(g, this.url + this.statusText,
        this.features.areaLeft, this.features.areaTop - (MainCanvas.hasPointer ? 17 : 12), 0);
      FrameRenderer.drawLayers(g, this.timer, this.pendingTimer, this.worker);
      this.features.paint(g);
    }
  }

  /** Create a new connection keeper. */
  public ChatPrompt() {
    this.active = false;
    this.lastSend = 0L;
    this.pendingTimer = null;
    this.url = Labels.baseUrl + lookupStrings[1];
    this.features = new InputField();
    this.features.hint = Labels.baseUrl;
    this.features.areaWidth = MainCanvas.viewWidth - 32;
    if (this.features.areaWidth > 250) {
      this.features.areaWidth = 250;
    }

    this.features.height = BitmapFont.dialogFont.getHeight() + 2;
    this.features.areaLeft = MainCanvas.viewWidth / 2 - this.features.areaWidth / 2;
    this.features.showCaret = true;
    this.features.setMaxLength(80);
  }

  public final void tick() {
    if (this.active) {
      if (Clock.mode != 5 && Clock.mode != 3) {
        this.features.tick();
      }

      if (this.features.autoRepeat) {
        this.features.autoRepeat = false;
        this.listener.onEvent(this.features.getText(), this.statusText);
        this.features.setText(lookupStrings[4]);
        this.worker.text = Labels.connecting;
      }
    }
  }

  @Override
  public final void onMessage(int msgType, Object data) {
    switch (msgType) {
      case 8000:
        Log.print(lookupStrings[5]);
        if (this.listener != null) {
          long currentTime = System.currentTimeMillis();
          // Ignore repeated presses within one second.
          if (currentTime - this.lastSend < 1000L) {
            return;
          } else {
            this.lastSend = currentTime;
            this.listener.onEvent(this.features.getText(), this.statusText);
            this.features.setText(lookupStrings[6]);
            this.worker.text = Labels.connecting;
            return;
          }
        }
        break;
      case 8001:
        Log.print(lookupStrings[7]);
        if (this.features.getText().equals(lookupStrings[8])) {
          this.active = false;
          this.listener.flush();
        }

        this.features.setText(this.features.hint);
        break;
      default:
        break;
    }
  }

  /** Forwards a code to the input component, then opens the prompt for the given listener. */
  public final void attach(int code, Listener newListener, String text) {
    this.worker.text = Labels.connecting;
    this.statusText = text;
    this.features.handleKey(code);
    if (!this.features.getText().equals(lookupStrings[2]) && OverlayState.current == null) {
      this.listener = newListener;
      this.active = true;
    }
  }

  /** Set status text and activate. */
  public final void setStatus(String text) {
    this.worker.text = Labels.connecting;
    this.statusText = text;
    if (OverlayState.current == null) {
      this.active = true;
      if (MainCanvas.hasPointer) {
        this.features.openTextBox();
      }
    }
  }

  /** Initialize callbacks and layout. */
  public final void initialize() {
    this.timer = new Callback(
      Labels.callbackKind,
      this,
      8000,
      null,
      1,
      MainCanvas.viewHeight - BaseView.softKeyHeight + 1
    );
    this.worker = new Callback(
      Labels.idle,
      this,
      8001,
      null,
      MainCanvas.viewWidth - 70,
      MainCanvas.viewHeight - BaseView.softKeyHeight + 1
    );
    this.pendingTimer = null;
    this.row = this.features.areaWidth + 28;
    this.yOffset = this.features.height + 26;
    this.xOffset = MainCanvas.viewWidth / 2 - this.row / 2;
    this.bottomPage = this.features.areaTop - 18;
    if (this.row > 320) {
      this.row = 320;
    }

    this.timer.count = this.xOffset;
    this.worker.count = this.xOffset + this.row - BaseView.softKeyWidth;
    if (MainCanvas.hasPointer) {
      this.features.areaTop -= 5;
      this.bottomPage -= 20;
      this.yOffset += 30;
      this.timer.count = MainCanvas.viewWidth / 2 - BaseView.softKeyWidth - 5;
      this.worker.count = MainCanvas.viewWidth / 2 + 5;
      this.timer.y = MainCanvas.viewHeight - 30;
      this.worker.y = MainCanvas.viewHeight - 30;
    }
  }

  /** Opens the prompt for the given listener unless the input holds the blocking value or a session exists. */
  public final void attach(Listener newListener, String text) {
    this.worker.text = Labels.connecting;
    this.statusText = text;
    if (!this.features.getText().equals(lookupStrings[3])
        && OverlayState.current == null) {
      this.listener = newListener;
      this.active = true;
    }
  }

  /** Forwards a code to the input component while active and updates the worker state. */
  public final void dismissTemplate(int code) {
    if (this.active) {
      this.features.handleKey(code);
    }

    if (this.features.getText().equals(lookupStrings[0])) {
      this.worker.text = Labels.connecting;
    } else {
      this.worker.text = Labels.idle;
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
    return instance == null ? (instance = new ChatPrompt()) : instance;
  }

  private static String xorDecode(String encoded, String keyStr) {
    StringBuilder result = new StringBuilder();
    char[] key = keyStr.toCharArray();
    int keyIdx = 0;
    char[] data = encoded.toCharArray();
    for (char c : data) {
      result.append((char) (c ^ key[keyIdx % key.length]));
      keyIdx++;
    }
    return result.toString();
  }
}
