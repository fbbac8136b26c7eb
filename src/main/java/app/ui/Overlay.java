/*
 * Lazily created singleton overlay whose shared static state is a current object, a pending object
 * and an entry list. refresh makes this instance current only while the list has entries, dismiss
 * clears current, and reset empties the list and clears pending.
 */
package app.ui;

import java.util.Vector;

public final class Overlay {
    public static Object current;
    public static Object pending;
    public static final Vector entries = new Vector();
    private static Overlay instance;
    public boolean hasCursor;
    public boolean isBusy;

    public static Overlay getInstance() {
        if (instance == null) {
            instance = new Overlay();
        }
        return instance;
    }

    public final void dismiss() {
        current = null;
    }

    public final void refresh() {
        if (entries.size() > 0) {
            current = this;
        }
    }

    public final void reset() {
        entries.removeAllElements();
        pending = null;
    }

    /**
     * Returns hasCursor, so an overlay that has a cursor reports itself as disabled.
     */
    public final boolean isDisabled() {
        return this.hasCursor;
    }
}
