/*
 * Ties an animation track and an index into its entries to an actor, a sprite and a dirty flag.
 * Status is read live from the indexed track entry rather than cached here.
 */
package app.ui;

public final class RecordLink {
    public AnimationTrack tag;
    public int index;
    public Actor actor;
    public AnimatedSprite link;
    public boolean dirty;
    
    public final int getSlotStatus() {
        // Needs tag to be set and index to be within tag.entries, or this throws.
        return this.tag.entries[this.index].stateCode;
    }
    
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
}
