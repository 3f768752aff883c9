/*
 * Keeps the save in a record store named cricket, created on first use and holding one record.
 * load reads it into data and save writes data back, opening and closing the store each time.
 * Failures are printed, and on load they leave data null.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's one saved record, as a string: the high score table (see the CricketCanvas
 * constructor).
 */
public final class Storage {
    private static final String STORE = "cricket";
    public static String data;

    // Reads the record into data: null when there is none.
    public static void load() {
        data = null;
        try {
            final RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() > 0) {
                // Record 1 is the id the first addRecord gets, and save never adds a second
                // record; the bytes are decoded with the platform default charset, as getBytes
                // encoded them.
                data = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    // Writes data as the record: added the first time, replaced after.
    public static void save() {
        try {
            final RecordStore store = RecordStore.openRecordStore(STORE, true);
            final byte[] bytes = data.getBytes();
            if (store.getNumRecords() > 0) {
                store.setRecord(1, bytes, 0, bytes.length);
            } else {
                store.addRecord(bytes, 0, bytes.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }
}
