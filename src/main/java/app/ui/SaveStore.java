/*
 * Lazily created singleton whose clear passes the first entry of its string table to
 * Actor2.deleteStore.
 */
package app.ui;

public final class SaveStore {
    private static final String[] strings = { "" };
    private static SaveStore instance;

    public static SaveStore getInstance() {
        if (instance == null) {
            instance = new SaveStore();
        }
        return instance;
    }

    public final void clear() {
        Actor2.deleteStore(strings[0]);
    }
}
