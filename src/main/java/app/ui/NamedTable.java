/*
 * Hashtable subclass whose clear, remove and put pass straight to the synchronized Hashtable
 * versions; the constructor's name argument is not stored.
 */
package app.ui;

import java.util.Hashtable;

public final class NamedTable extends Hashtable {

    @Override
    public synchronized void clear() {
        super.clear();
    }

    @Override
    public synchronized Object remove(Object key) {
        return super.remove(key);
    }

    @Override
    public synchronized Object put(Object key, Object value) {
        return super.put(key, value);
    }

    public NamedTable(String name) {}

}
