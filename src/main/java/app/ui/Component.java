/*
 * Base type for objects that can paint themselves on a ScaledGraphics and advance their state
 * through update. The class also holds six shared ItemList registries, each built with a name from
 * its static string table when the class is loaded. The static block fills that table first,
 * because every ItemList constructor call reads from it.
 */
package app.ui;

public abstract class Component {
    private static String[] strings;
    public static ItemList mode;
    public static ItemList Cell2;
    public static ItemList effects;
    public static ItemList repeatEffects;
    public static ItemList TileSprite;
    public static ItemList projectiles;
    
    public abstract void paint(final ScaledGraphics g);
    
    public abstract void update();
    
    // XOR with a repeating key
    private static String decrypt(final String s, final String s2) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = 0;
        for (final char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return sb.toString();
    }
    
    private static void initStrings() {
        (Component.strings = new String[6])[0] = decrypt("", "");
        Component.strings[1] = decrypt("", "");
        Component.strings[2] = decrypt("", "");
        Component.strings[3] = decrypt("", "");
        Component.strings[4] = decrypt("", "");
        Component.strings[5] = decrypt("", "");
    }
    
    public Component() {
        super();
    }
    
    static {
        initStrings();
        // These constructions depend on initStrings having already filled the table; moving them
        // above that call would index a null array.
        Component.projectiles = new ItemList(Component.strings[0]);
        Component.effects = new ItemList(Component.strings[1]);
        Component.repeatEffects = new ItemList(Component.strings[2]);
        Component.TileSprite = new ItemList(Component.strings[3]);
        Component.Cell2 = new ItemList(Component.strings[4]);
        Component.mode = new ItemList(Component.strings[5]);
    }
}
