package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Persists the unlocked levels, the best stars per level and the total score in one RMS record.
 */
public final class Progress {

    // Name of the RMS record store that holds the progress
    private static final String storeName = "VSProg001";
    private static final int levels = 90;

    /* One slot per level, at index level - 1 */
    public static boolean[] unlockedLevels = new boolean[levels];
    public static int[] bestScores = new int[levels];

    public Progress(MainMenuCanvas menu) {
    }

    /**
     * Writes the unlock flags, the best stars and the total score over the saved record.
     */
    public final void saveScore(boolean save, int level, int score, boolean[] unlocked, int totalScore, String name) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bout);
            for (int i = 0; i < levels; i++) {
                dout.writeBoolean(unlocked[i]);
                dout.writeInt(bestScores[i]);
            }
            dout.writeInt(totalScore);
            dout.flush();
            byte[] data = bout.toByteArray();
            dout.close();

            RecordStore store = RecordStore.openRecordStore(storeName, true);
            // A store left open could not be deleted by reset, so it is closed whatever happens.
            try {
                // reset deletes the whole store, so the one record is always record 1.
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("Problem in Write Progress DB=" + e);
        }
    }

    /**
     * Reads the saved flags and stars back; with nothing saved, only level 1 is unlocked.
     */
    public final void load() {
        unlockedLevels = new boolean[levels];
        bestScores = new int[levels];
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            try {
                if (store.getNumRecords() > 0) {
                    DataInputStream din = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    for (int i = 0; i < levels; i++) {
                        unlockedLevels[i] = din.readBoolean();
                        bestScores[i] = din.readInt();
                    }
                    din.close();
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("Problem in Read Progress DB=" + e);
        }
        unlockedLevels[0] = true;
    }

    /**
     * Forgets the saved progress: only level 1 stays unlocked.
     */
    public final void reset() {
        try {
            RecordStore.deleteRecordStore(storeName);
        } catch (Exception e) {
            // Nothing was saved yet.
        }
        unlockedLevels = new boolean[levels];
        bestScores = new int[levels];
        unlockedLevels[0] = true;
    }
}
