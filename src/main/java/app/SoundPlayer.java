/*
 * Holds one realized MIDI player made from /sound.mid. The static play and stop skip a null player
 * and only log failures, so the game runs on without sound.
 */
package app;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the game's sound. Where no player can be made, the game goes on silent.
 */
public final class SoundPlayer {

    public Player clip;

    SoundPlayer(GameCanvas game) {
        try {
            clip = Manager.createPlayer(getClass().getResourceAsStream("/sound.mid"), "audio/midi");
            // realize acquires the player's resources here, before any call to play.
            clip.realize();
        } catch (Exception e) {
            System.out.println("sound not loaded " + e);
        }
    }

    public final void play() {
        // A loop count of 1 plays the clip once.
        play(clip, 1);
    }

    static void play(Player player, int loops) {
        if (player != null) {
            try {
                player.setLoopCount(loops);
                player.start();
            } catch (Exception e) {
                System.out.println("sound not played " + e);
            }
        }
    }

    static void stop(Player player) {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                System.out.println("sound not stopped " + e);
            }
        }
    }
}
