package app.ui;

public final class MessageRegistry {
  public static ImageCache registry;
  private static String[] strings;

  public static LexToken find(short code) {
    return (LexToken) (registry.get(new Short(code)));
  }

  public static void register(LexToken token) {
    registry.put(new Short(token.code), token);
  }
  static {
    initStrings();
    registry = new ImageCache(strings[0]);
  }

  private static void initStrings() {
    strings = new String[1];
    strings[0] = decodeString("",
            "");
  }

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
