package app.ui;

public final class Animation {
    public AnimationFrame[] frames;

    /** XORs each character of the input with the repeating key. */
    private static String xorDecode(String sample, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyLen = keyChars.length;
        int i = 0;
        for (char c : sample.toCharArray()) {
            sb.append((char) (c ^ keyChars[i % keyLen]));
            i++;
        }
        return sb.toString();
    }
}
