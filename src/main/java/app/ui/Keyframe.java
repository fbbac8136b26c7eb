/*
 * Builds three fixed five-entry string tables when the class loads. A static block decodes fifteen
 * strings into a private array, then copies consecutive slices of it into labels, hints and
 * pageIndex.
 */
package app.ui;

public final class Keyframe {
    private static String[] encodedStrings;
    public static final String[] labels;
    public static String[] pageIndex;
    public static String[] hints;

    private static void initStrings() {
        // 0x8F ^ 0x80 is 0x0F, so the array has 15 slots, indices 0 to 14.
        encodedStrings = new String[0x8F ^ 0x80];
        Keyframe.encodedStrings[0] = decode("", "");
        Keyframe.encodedStrings[1] = decode("", "");
        Keyframe.encodedStrings[2] = decode("", "");
        Keyframe.encodedStrings[3] = decode("", "");
        Keyframe.encodedStrings[4] = decode("", "");
        Keyframe.encodedStrings[5] = decode("", "");
        Keyframe.encodedStrings[6] = decode("", "");
        Keyframe.encodedStrings[7] = decode("", "");
        Keyframe.encodedStrings[8] = decode("", "");
        Keyframe.encodedStrings[9] = decode("", "");
        Keyframe.encodedStrings[10] = decode("", "");
        Keyframe.encodedStrings[11] = decode("", "");
        Keyframe.encodedStrings[12] = decode("", "");
        Keyframe.encodedStrings[13] = decode("", "");
        Keyframe.encodedStrings[14] = decode("", "");
    }

    // XORs each character of str with the repeating key
    private static String decode(final String str, final String key) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        // The counter selects the key character and wraps with the modulo. For example, with a
        // 3-character key the fifth input character uses key index 4 % 3 = 1.
        int length = "".length();
        final char[] charArray2 = str.toCharArray();
        for (int length2 = charArray2.length, i = "".length(); i < length2; ++i) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[length % charArray.length]));
            ++length;
        }
        return sb.toString();
    }

    static {
        // This call must come first, because the three tables below read from encodedStrings,
        // which is null until initStrings fills it.
        initStrings();
        // The index expressions evaluate to 0, 1, 2, 3 and 4 (0x4 ^ 0x0 is 4), so labels takes the
        // first five decoded entries.
        labels = new String[] { Keyframe.encodedStrings["".length()], Keyframe.encodedStrings[" ".length()], Keyframe.encodedStrings["  ".length()], Keyframe.encodedStrings["   ".length()], Keyframe.encodedStrings[0x4 ^ 0x0] };
        // hints takes the next five entries.
        hints = new String[] { Keyframe.encodedStrings[5], Keyframe.encodedStrings[6], Keyframe.encodedStrings[7], Keyframe.encodedStrings[8], Keyframe.encodedStrings[9] };
        // pageIndex takes the last five entries, 10 to 14.
        pageIndex = new String[] { Keyframe.encodedStrings[10], Keyframe.encodedStrings[11], Keyframe.encodedStrings[12], Keyframe.encodedStrings[13], Keyframe.encodedStrings[14] };
    }
}
