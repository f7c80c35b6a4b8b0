package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Persists a single boolean, the music setting, in an RMS record store.
 */
public final class SettingsStore {

    // Name of the RMS record store that holds the settings
    private static final String storeName = "VSSett001360"; 
    private RecordStore store;
   
   public static boolean musicOn = true;
    /**
     * Opens the settings store and writes the default setting if the store
     * has no records yet.
     */
    public SettingsStore(GameCanvas game) {
        try {
            store = RecordStore.openRecordStore(storeName, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
         
        try {
            // On first run the store is empty, so the default "music on" is written.
            if (!hasRecords()) {
                // If the user has no settings stored from previous game
            	saveSetting(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // saveSetting and loadSetting open the store for themselves, so this open ends here.
        closeStore();

    }

    /**
     * Closes the store opened last. Where that open failed, the close fails too and is printed.
     */
    private void closeStore() {
        try {
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Problem in Close Setting DB=" + e);
        }
    }

    /**
     * Returns true if the RMS storage holds at least one record
     * 
     * @return boolean True if the store has records, false otherwise
     */
    private boolean hasRecords() {
        try {
            if (store.getNumRecords() <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();

            return false;
        }
    }

    /**
     * This method saves the settings to the RMS data store just in case the user exits unexpectedly.
     */
    public final void saveSetting(boolean musicOpt) {

        int recordId = 0;
        try {

            store = RecordStore.openRecordStore(storeName, true);

            ByteArrayOutputStream bout1 = new ByteArrayOutputStream();
            DataOutputStream dout1 = new DataOutputStream(bout1);

            // Store the music settings
            dout1.writeBoolean(musicOpt);
            dout1.flush();
            byte[] measuresOut = bout1.toByteArray();

            // An existing record is overwritten rather than a new one added, which keeps the store
            // at one record. The id used is the last one the enumeration returns.
            if (store.getNumRecords() >= 1) {
                /* Update existing record. */
                RecordEnumeration re = store.enumerateRecords(null, null, true);
                while (re.hasNextElement()) {
                    recordId =re.nextRecordId();
                }
                store.setRecord(recordId, measuresOut, 0, measuresOut.length);

            } else {
                /* Add brand new record. */
                store.addRecord(measuresOut, 0, measuresOut.length);
            }

            // Each record holds a single byte, written by writeBoolean.
            bout1.reset();
            bout1.close();
            dout1.close();
        } catch (Exception e) {
            System.out.println("Problen in Write Setting DB=" + e);
        } finally {
            closeStore();
        }
    }

    /**
     * This method loads the music setting from the RMS data store.
     */
    public final void loadSetting() {
        try {
            store = RecordStore.openRecordStore(storeName, true);

            // A fixed 100-byte buffer is used. A longer record makes getRecord throw, which the
            // catch below absorbs.
            byte[] b1 = new byte[100];
            ByteArrayInputStream bin1 = new ByteArrayInputStream(b1);
            DataInputStream din1 = new DataInputStream(bin1);

            for (int i = 1; i <=store.getNumRecords(); i++) {
                store.getRecord(i, b1, 0);
                musicOn=din1.readBoolean();
                
               // reset rewinds the stream so that each record's first byte is read. The last
               // record read sets musicOn.
               bin1.reset();
            }

            bin1.close();
            din1.close();
        } catch (Exception e) {
            // On failure, musicOn keeps its previous value, which is true by default.
            System.out.println("Problen in Read Setting DB=" + e);
        } finally {
            closeStore();
        }
    }
}
