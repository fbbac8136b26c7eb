/*
 * Token descriptors kept in a static registry list. register first sends the token's code through
 * PacketSender and then appends the token. findByCode and containsCode scan the list in insertion
 * order for the first matching code. The class initializer decodes its string table before using
 * its two entries to name the registry list and the defaults table.
 */
package app.ui;

public final class TokenRegistry {
    public short[] levels;
    public static NamedTable defaults;
    public int tokenCode;
    public int weight;
    public static ItemList registry;
    private static String[] strings;
    public int order;
    public String tokenName;

    private static String decrypt(final String s, final String s2) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = "".length();
        for (final char c : s.toCharArray()) {
            sb.append((char) (c ^ charArray[i % charArray.length]));
            ++i;
        }
        return sb.toString();
    }

    public static TokenRegistry findByCode(final short code) {
        for (int i = "".length(); i < TokenRegistry.registry.size(); ++i) {
            final TokenRegistry tokenRegistry;
            // register does no duplicate check, so with repeated codes this returns the earliest
            // one; null means no match.
            if ((tokenRegistry = (TokenRegistry) TokenRegistry.registry.elementAt(i)).tokenCode == code) {
                return tokenRegistry;
            }
        }
        return null;
    }

    public static void register(final TokenRegistry tokenRegistry) {
        // The cast keeps only the low 8 bits, so code 300 is sent as 44.
        PacketSender.getInstance().sendState((byte) tokenRegistry.tokenCode);
        TokenRegistry.registry.addElement(tokenRegistry);
    }

    public static boolean containsCode(final int code) {
        for (int i = "".length(); i < TokenRegistry.registry.size(); ++i) {
            if (((TokenRegistry) TokenRegistry.registry.elementAt(i)).tokenCode == code) {
                return " ".length() != 0;
            }
        }
        return "".length() != 0;
    }

    static {
        initStrings();
        // initStrings must run first, since these constructors read its slots.
        TokenRegistry.registry = new ItemList(TokenRegistry.strings["".length()]);
        TokenRegistry.defaults = new NamedTable(TokenRegistry.strings[" ".length()]);
    }

    private static void initStrings() {
        strings = new String["  ".length()];
        strings["".length()] = decrypt("", "");
        TokenRegistry.strings[" ".length()] = decrypt(
                "", "");
    }
}
