/*
 * Static registry of AnimationState objects keyed by their short code, backed by a NamedTable
 * whose name comes from a decoded string.
 */
package app.ui;

public final class TypeRegistry {
	private static String[] strings;

    static {
        // initStrings must run first, because the table's name is read from strings[0].
        initStrings();
        registry = new NamedTable(strings[0]);
    }
    /**
     * XORs each character of s with the key s2, reusing the key's characters in a cycle; with a
     * three-character key, the fourth character uses the key's first character again.
     */
    private static String decrypt(final String s, final String s2) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = 0;
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = 0; i < length; ++i) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            ++n;
        }
        return sb.toString();
    }
    public static NamedTable registry;

    public static AnimationState findByCode(final short code) {
        // The code is boxed to Short so lookups match the keys stored by register, and the result
        // is cast to AnimationState.
        return (AnimationState)registry.get(new Short(code));
    }
    public static void register(final AnimationState state) {
        registry.put(new Short(state.code), state);
    }

	private static void initStrings() {
		strings = new String[] { decrypt("", "") };
	}
}
