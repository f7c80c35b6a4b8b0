/*
 * Checks progress that outlives a restart, level-select paging and the play menu. unlock saves a
 * progress record with the first levels unlocked; the tests then restart or reopen the menus and
 * check which level a tap starts and what Progress holds.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import unnamed.PlayScreen;

public class ProgressTest {

    private MainMenuCanvas menu;

    @Before
    public void showMainMenu() throws Exception {
        menu = Game.start();
    }

    /** Saves progress with the first levels unlocked. */
    private void unlock(int levels) throws Exception {
        // Sized for the 90 levels; only the first levels entries are set.
        boolean[] unlocked = new boolean[90];
        for (int i = 0; i < levels; i++) {
            unlocked[i] = true;
        }
        Game.run(() -> menu.progress.saveScore(true, levels, 0, unlocked, 0, ""));
    }

    private LevelSelectScreen openLevelSelect() throws Exception {
        Game.tap(210, 180);
        Game.waitFor(OptionsScreen.class);
        Game.tap(120, 137);
        return (LevelSelectScreen) Game.waitFor(LevelSelectScreen.class);
    }

    private void openPlayMenu() throws Exception {
        Game.tap(30, 240);
        Game.tap(120, 114);
        Game.waitFor(PlayScreen.class);
    }

    @Test
    public void aFinishedLevelUnlocksTheNextAcrossARestart() throws Exception {
        Game.tap(50, 120);
        Game.tap(120, 160);
        GameCanvas game = (GameCanvas) Game.waitFor(GameCanvas.class);
        Game.run(() -> {
            game.stopTimer();
            game.roundScore = Difficulty.targetScore;
            GameCanvas.checkLevelComplete(game);
        });
        Game.tap(60, 245);
        assertEquals(2, GameCanvas.level);

        // Blanking the static arrays before the restart means anything seen afterwards was loaded
        // back from storage.
        Progress.unlockedLevels = new boolean[90];
        Progress.bestScores = new int[90];
        Game.restart();
        openLevelSelect();
        assertTrue(Progress.unlockedLevels[1]);
        assertFalse(Progress.unlockedLevels[2]);
        assertEquals(3, Progress.bestScores[0]);

        // A tap at (200,50) leaves level select current, while (120,50) starts level 2.
        Game.tap(200, 50);
        Game.waitFor(LevelSelectScreen.class);
        Game.tap(120, 50);
        Game.waitFor(GameCanvas.class);
        assertEquals(2, GameCanvas.level);

        // After a fresh start and the play tap, only the first level counts as unlocked again.
        Game.start();
        Game.tap(50, 120);
        assertFalse(Progress.unlockedLevels[1]);
        assertTrue(Progress.unlockedLevels[0]);
    }

    @Test
    public void theNextImageTurnsThePagesAndWraps() throws Exception {
        unlock(90);
        openLevelSelect();
        // One tap on the next image and then (40,50) start level 10; nine taps bring the same slot
        // back round to level 1.
        Game.tap(25, 300);
        Game.tap(40, 50);
        Game.waitFor(GameCanvas.class);
        assertEquals(10, GameCanvas.level);

        Game.start();
        openLevelSelect();
        for (int page = 1; page < 10; page++) {
            Game.tap(25, 300);
        }
        Game.tap(40, 50);
        Game.waitFor(GameCanvas.class);
        assertEquals(1, GameCanvas.level);
    }

    @Test
    public void playMenuContinuesSelectsAndGoesBack() throws Exception {
        unlock(3);
        openPlayMenu();
        // With three levels saved as unlocked, the first entry continues at level 3.
        Game.tap(120, 137);
        Game.waitFor(GameCanvas.class);
        assertEquals(3, GameCanvas.level);

        Game.start();
        openPlayMenu();
        // The entry at y 183 opens level select; (220,300) goes back from there and from the play
        // menu.
        Game.tap(120, 183);
        Game.waitFor(LevelSelectScreen.class);
        Game.tap(220, 300);
        Game.waitFor(MainMenuCanvas.class);

        openPlayMenu();
        Game.tap(220, 300);
        assertSame(menu, Game.waitFor(MainMenuCanvas.class));
    }
}
