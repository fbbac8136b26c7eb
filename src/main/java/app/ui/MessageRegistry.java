/*
 * Keeps a static table from short codes to AnimationState tokens: register stores a token under
 * its code, and find looks a code up and casts the entry back to AnimationState.
 */
package app.ui;

public final class MessageRegistry {
  public static NamedTable registry;
  private static String[] strings;

  public static AnimationState find(short code) {
    return (AnimationState) (registry.get(new Short(code)));
  }

  public static void register(AnimationState token) {
    registry.put(new Short(token.code), token);
  }
  static {
    initStrings();
    // initStrings must run first because the table is constructed with strings[0].
    registry = new NamedTable(strings[0]);
  }

  private static void initStrings() {
    strings = new String[1];
    strings[0] = decodeString("",
            "");
  }

  /**
   * XORs each character with the key character at the same position, cycling through the key.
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
