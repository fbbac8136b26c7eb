/*
 * Holds a single key string per instance.
 */
package app.ui;

public final class EntryStore {
	public String key;
}
