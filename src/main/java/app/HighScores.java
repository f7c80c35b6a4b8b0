package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps the submitted scores, one RMS record each.
 */
final class HighScores {

    // Name of the RMS record store that holds the submitted scores
    private static final String storeName = "VSScore001";
    private GameCanvas game;

    HighScores(GameCanvas game) {
        this.game = game;
    }

    /**
     * Stores the score, then returns to the main menu.
     */
    final void addScore(int score) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bout);
            dout.writeInt(score);
            dout.flush();
            byte[] data = bout.toByteArray();
            dout.close();

            RecordStore store = RecordStore.openRecordStore(storeName, true);
            try {
                store.addRecord(data, 0, data.length);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("Problem in Write Score DB=" + e);
        }
        game.host.showMainMenu();
    }
}
