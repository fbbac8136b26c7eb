/*
 * Keeps small named values in MIDP record stores, one store per key, and can delete one named
 * store or every store. Text is turned into bytes and back with a charset name from the static
 * string table, and a single byte can be stored and read as an int. Each write opens the store for
 * its key, creating it if needed, and replaces or adds record 1. Each read opens without creating
 * and returns record 1. Every store is closed after each call. The table is filled by a static
 * initializer before any of these methods can run.
 */
package app.ui;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class Actor2 {
    /**
     * Fixed-size slot array chosen by the constructor's kind; it stays null for the no-argument
     * constructor and for any kind other than 0 to 3.
     */
    public PartFrame[] slots;
    private static String[] strings;

    static {
        initStrings();
    }

    public Actor2() {
    }
    
    /**
     * Kind 0, 1, 2 and 3 give 3, 17, 14 and 2 slots. The checks are separate ifs, so at most one
     * of them matches.
     */
    public Actor2(final int kind) {
        if (kind == 0) {
            this.slots = new PartFrame[3];
        }
        if (kind == 1) {
            this.slots = new PartFrame[17];
        }
        if (kind == 2) {
            this.slots = new PartFrame[14];
        }
        if (kind == 3) {
            this.slots = new PartFrame[2];
        }
    }
    
    /**
     * Any failure, including an unknown charset, is printed and nothing is written.
     */
    public static void writeString(final String key, final String text) {
        try {
            writeBytes(key, text.getBytes(Actor2.strings[5]));
            return;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * The try wraps the whole loop, so if one store fails to delete, the stores after it in the
     * list stay in place.
     */
    public static void deleteAllStores() {
        Util.print(Actor2.strings[2]);
        try {
            final String[] recordStores;
            if ((recordStores = RecordStore.listRecordStores()) != null) {
                int i = 0;
                while (i < recordStores.length) {
                    if (recordStores[i] != null) {
                        Util.print(Actor2.strings[3] + recordStores[i]);
                        RecordStore.deleteRecordStore(recordStores[i]);
                    }
                    ++i;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    // XOR with a repeating key
    private static String decrypt(final String s, final String s2) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = 0;
        // Each character is XORed with the key character at position n mod key length; with a
        // three-character key the fourth character reuses key character 0.
        for (final char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return sb.toString();
    }
    
    /**
     * If the charset conversion throws, the bytes are decoded with the platform default encoding
     * instead.
     */
    public static String readString(final String key) {
        final byte[] bytes;
        if ((bytes = readBytes(key)) == null) {
            return null;
        }
        try {
            return new String(bytes, Actor2.strings[6]);
        }
        catch (Exception ex) {
            return new String(bytes);
        }
    }
    
    public static void writeBytes(final String key, final byte[] data) {
        RecordStore store = null;
        try {
            // A store that already has records gets record 1 overwritten. A new store is empty, so
            // addRecord puts the data in its first record.
            if ((store = RecordStore.openRecordStore(Actor2.strings[0] + key, true)).getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            }
            else {
                store.addRecord(data, 0, data.length);
            }
        }
        catch (Exception ex) {
            // Failures are only logged with the key, so callers can't tell whether the write
            // succeeded.
            Util.print(Actor2.strings[1] + key);
        }
        finally {
            // Runs on success and on failure, so the store is never left open.
            close(store);
        }
    }
    
    private static void initStrings() {
        (Actor2.strings = new String[7])[0] = decrypt("", "");
        Actor2.strings[1] = decrypt("", "");
        Actor2.strings[2] = decrypt("", "");
        Actor2.strings[3] = decrypt("", "");
        Actor2.strings[4] = decrypt("", "");
        Actor2.strings[5] = decrypt("", "");
        Actor2.strings[6] = decrypt("", "");
    }
    
    public static byte[] readBytes(final String key) {
        RecordStore store = null;
        try {
            // Passing false means a missing store throws instead of being created, and that ends
            // in the null return below.
            store = RecordStore.openRecordStore(Actor2.strings[4] + key, false);
            return store.getRecord(1);
        }
        catch (Exception ex) {
            return null;
        }
        finally {
            close(store);
        }
    }

    /**
     * Close errors are swallowed so a cleanup failure can't replace the result of the caller's
     * read or write.
     */
    private static void close(final RecordStore store) {
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        }
        catch (Exception ex) {}
    }
    
    public static int readFirstByte(final String key) {
        final byte[] bytes;
        if ((bytes = readBytes(key)) == null) {
            return -1;
        }
        // The byte is sign-extended, so a stored 200 comes back as -56, which writeByte's cast
        // makes the stored form of any int.
        return bytes[0];
    }
    
    public static void writeByte(final String key, final int value) {
        try {
            final byte[] data = new byte[1];
            // Only the low 8 bits of value are kept; 300 is stored as 44.
            data[0] = (byte)value;
            writeBytes(key, data);
        }
        catch (Exception ex) {}
    }
    
    public static void purgeStore(final String name) {
        final String[] stores = RecordStore.listRecordStores();
        for (int i = 0; stores != null && i < stores.length; ++i) {
            if (stores[i].equals(name)) {
                try {
                    // Deletion errors are printed and the loop goes on with the remaining names.
                    RecordStore.deleteRecordStore(name);
                    // the store list changes once the store is gone
                    return;
                }
                catch (RecordStoreNotFoundException ex) {
                    ex.printStackTrace();
                }
                catch (RecordStoreException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }
    
    public static void deleteStore(final String name) {
        try {
            // Unlike purgeStore, this doesn't check the store list first; a missing store just
            // shows up as a printed exception.
            RecordStore.deleteRecordStore(name);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
