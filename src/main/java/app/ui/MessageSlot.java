/*
 * Holds one message slot's position, text, flags and timing as public mutable fields. The
 * constructor stamps the creation time from MainCanvas.currentTime and sets defaults, and
 * setBounds later repositions the slot.
 */
package app.ui;

public final class MessageSlot {

  public int left;

  public int height;

  public int offsetY;

  public int index;

  public short bottomPage;
  public String name;
  public String label;
  public short flags;
  public int capacity;
  public int mode;
  /**
   * Defaults to 1, and the constructor leaves it unchanged.
   */
  public int step = 1;
  public int rowHeight;
  public int phase;
  public long startTime;

  public final void setBounds(int left, int height, int offsetY) {
    this.left = left;
    this.height = height;
    this.offsetY = offsetY;
  }
  private static String[] strings;

  public MessageSlot(int left, short bottomPage, String name, String label, int capacity, short flags) {
    new ItemList(strings[0]);
    this.left = left;
    this.bottomPage = bottomPage;
    this.name = name;
    this.label = label;
    this.flags = flags;
    // Creation time comes from the canvas clock rather than a fresh system call.
    this.startTime = MainCanvas.currentTime;
    this.capacity = capacity;
    // Capacity is always at least 1 after construction; for example, a requested capacity of -3 or
    // 0 becomes 1.
    if ((this.capacity) <= 0) {
      this.capacity = 1;
    }
    this.phase = 0;
    this.index = 0;
    this.mode = 4;
    this.rowHeight = 6;
  }

  static {
    // Runs once at class load, so strings[0] exists before any constructor reads it.
    initStrings();
  }

  private static void initStrings() {
    strings = new String[1];
    strings[0] = decodeString("",
            "");
  }

  /**
   * Each character is XORed with the key character at the same position, with the key repeating.
   */
  private static String decodeString(String encoded, String key)
  {
    StringBuilder output = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = 0;
    for (char c : encoded.toCharArray())
    {
      output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
      keyIndex++;
    }
    return output.toString();
  }
}
