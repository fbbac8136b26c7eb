/*
 * Shared static cursor state for the UI. anchorValue and cursor receive an x and y copied from a
 * chosen target, with found marking them set and slot and pos recording a mode. Each public method
 * picks its target from a different source: a matching sprite in World.sprites, the AnimatedSprite
 * singleton's selectedNpc, a TextBubble by index, or the selected entry of World.actors. Most
 * methods first clear changed when MainCanvas.hasPointer is true.
 */
package app.ui;

public final class Toggle {
    public static int anchorValue;
    public static int cursor;
    public static int slot;
    public static int pos;
    public static int offset;
    public static boolean flag;
    public static boolean changed;
    public static boolean ready;
    public static boolean found;
    public static boolean atBottom;
    public static boolean selected;
    public static boolean debugFlag;
    public static boolean dirty;

    /**
     * Returns on the first sprite in list order; if none matches it returns false and leaves every
     * field except changed as it was.
     */
    public static boolean findCurrent() {
        if (MainCanvas.hasPointer) {
            Toggle.changed = ("".length() != 0);
        }
        int i = "".length();
        while (i < World.sprites.size()) {
            final AnimatedSprite entry;
            // A sprite matches when its slot equals the singleton's slot and its frameType is 73
            // (8 ^ 0x41).
            if ((entry = (AnimatedSprite) World.sprites.elementAt(i)).slot == AnimatedSprite.getInstance().slot && entry.frameType == (8 ^ 0x41)) {
                Toggle.slot = " ".length();
                Toggle.anchorValue = entry.x;
                // 0x14 ^ 0x11 is 5, so the cursor sits 5 below... rather, 5 past the sprite's y.
                Toggle.cursor = entry.y + (0x14 ^ 0x11);
                Toggle.found = (" ".length() != 0);
                return " ".length() != 0;
            }
            ++i;
        }
        return "".length() != 0;
    }

    // XORs each character with the repeating key.
    private static String xorDecode(final String encoded, final String key) {
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int index = "".length();
        final char[] array;
        final int length = (array = encoded.toCharArray()).length;
        int i = "".length();
        while (i < length) {
            final char ch = array[i];
            builder.append((char) (ch ^ keyChars[index % keyChars.length]));
            ++index;
            ++i;
        }
        return builder.toString();
    }

    public static void refresh() {
        if (MainCanvas.hasPointer) {
            Toggle.changed = ("".length() != 0);
        }
        // With no selectedNpc nothing besides changed is touched.
        if (AnimatedSprite.getInstance().selectedNpc != null) {
            Toggle.anchorValue = AnimatedSprite.getInstance().selectedNpc.x;
            Toggle.cursor = AnimatedSprite.getInstance().selectedNpc.y;
            Toggle.pos = "".length();
            Toggle.found = (" ".length() != 0);
            int n;
            // slot ends as 1 in debug mode and 0 otherwise.
            if (MainCanvas.debugMode) {
                n = " ".length();
            }
            else {
                n = "".length();
            }
            Toggle.slot = n;
        }
    }

    public static boolean isSelected(final int slot, final int frameType) {
        int n;
        // True only if an NPC is selected and both its slot and its frameType match the arguments.
        if (AnimatedSprite.getInstance().selectedNpc != null && AnimatedSprite.getInstance().selectedNpc.slot == slot && AnimatedSprite.getInstance().selectedNpc.frameType == frameType) {
            n = " ".length();
        }
        else {
            n = "".length();
        }
        return (n & " ".length()) != 0x0;
    }

    public static void updatePage(final int index) {
        // Skipped on pointer devices and for an index past the last bubble; a negative index is
        // not guarded and makes elementAt throw.
        if (!MainCanvas.hasPointer && TextBubble.items.size() - " ".length() >= index) {
            final TextBubble bubble = (TextBubble) TextBubble.items.elementAt(index);
            // Horizontal centre by integer division: originX 10 with paddedWidth 41 gives 10 + 20
            // = 30; the y offset 0xa0 ^ 0xbe is 30.
            Toggle.anchorValue = bubble.originX + bubble.paddedWidth / "  ".length();
            Toggle.cursor = bubble.originY + (0xa0 ^ 0xbe);
            // changed is set only for a bubble not yet shown that auto-shows.
            if (!bubble.shown && bubble.autoShow) {
                Toggle.changed = (" ".length() != 0);
            }
            else {
                Toggle.changed = ("".length() != 0);
            }
            Toggle.slot = "".length();
            Toggle.found = (" ".length() != 0);
            Toggle.pos = "".length();
            // Outside debug mode changed is forced false, so the branch above only has effect in
            // debug mode.
            if (!MainCanvas.debugMode) {
                Toggle.changed = ("".length() != 0);
            }
        }
    }

    public static void resetAll() {
        Toggle.slot = " ".length();
        if (MainCanvas.hasPointer) {
            Toggle.changed = ("".length() != 0);
        }
        // First pass decides which mode the second pass runs in.
        boolean anySelected = "".length() != 0;
        int i = "".length();
        while (i < World.actors.size()) {
            if (!((Actor) World.actors.elementAt(i)).selected) {
                ++i;
            }
            else {
                anySelected = (" ".length() != 0);
                break;
            }
        }
        int j = "".length();
        while (j < World.actors.size()) {
            final Actor actor;
            if (!(actor = (Actor) World.actors.elementAt(j)).selected) {
                // With nothing selected, the first actor with a non-zero cooldown becomes selected
                // and the method returns without moving the cursor; e.g. A (cooldown 0) then B
                // (cooldown 3) selects B.
                if (!anySelected) {
                    if (actor.cooldown != 0) {
                        actor.selected = (" ".length() != 0);
                        return;
                    }
                    actor.selected = ("".length() != 0);
                }
                ++j;
            }
            else {
                // With a selection, unselected actors are skipped and the first selected one
                // supplies the position, y plus 5 (0xc3 ^ 0xc6).
                Toggle.anchorValue = actor.x;
                Toggle.cursor = actor.y + (0xc3 ^ 0xc6);
                Toggle.found = (" ".length() != 0);
                // A cooldown of 0 clears that actor's selection; otherwise the loop stops and it
                // stays selected.
                if (actor.cooldown == 0) {
                    actor.selected = ("".length() != 0);
                    return;
                }
                break;
            }
        }
    }
}
