/*
 * Drives the running game through the shared Game helper: the set-up taps from the main menu into
 * play, and each test then works on the GameCanvas that comes up. Helpers wrapped in Game.run
 * restart and freeze a level, add entities, advance the clock by calling onTick directly, and
 * force a level to end. The tests check scoring per entity kind, lives and escapes, the game-over
 * and level-complete screens with their bonuses, the pause menu, and the score record written to
 * the "VSScore001" store.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class GameplayTest {

    private GameCanvas game;

    /** Play, then the play image. */
    @Before
    public void newGame() throws Exception {
        // Game.start returns the main menu, whose game field is the canvas that the taps at
        // (50,120) and then (120,160) lead to; each waitFor holds until that screen is current
        // before the next tap.
        game = Game.start().game;
        Game.tap(50, 120);
        Game.waitFor(GameScreen.class);
        Game.tap(120, 160);
        Game.waitFor(GameCanvas.class);
    }

    /** Starts the level again with the clock stopped and no bugs, so that only the test moves it on. */
    private void hold() throws Exception {
        Game.run(() -> {
            game.startLevel();
            game.stopTimer();
        });
        // The entity list is cleared only after a 200 ms pause, so entities added in that span are
        // removed too.
        Thread.sleep(200);
        Game.run(() -> game.entities.removeAllElements());
    }

    private void place(int kind, int y) throws Exception {
        // Every entity goes at x 120, so a tap at (120,160) lands on one placed at y 160.
        Game.run(() -> game.entities.addElement(new Entity(game, 120, y, kind)));
    }

    /** Runs the clock on by that many ticks of a tenth of a second. */
    private void tick(int ticks) throws Exception {
        Game.run(() -> {
            for (int i = 0; i < ticks; i++) {
                // Each call passes 10, so the clock test's 890 calls plus 10 more make the 900
                // that a 90-second level needs.
                game.onTick(10);
            }
        });
    }

    private void paint() throws Exception {
        Game.run(() -> game.paint(Image.createImage(240, 320).getGraphics()));
    }

    /**
     * Setting roundScore to the target and calling checkLevelComplete ends the level at once; the
     * lives passed in decide the stars and bonus the next test checks.
     */
    private void complete(int lives) throws Exception {
        Game.run(() -> {
            game.lives = lives;
            game.roundScore = Difficulty.targetScore;
            GameCanvas.checkLevelComplete(game);
        });
        assertTrue(GameCanvas.isLevelCompleted(game));
    }

    @Test
    public void levelOneStartsAndBugsFall() throws Exception {
        assertEquals(1, GameCanvas.level);
        boolean falling = false;
        for (int i = 0; i < 100 && !falling; i++) {
            Thread.sleep(50);
            Game.run(() -> { });
            for (int j = 0; j < game.entities.size(); j++) {
                falling |= ((Entity) game.entities.elementAt(j)).y > 0;
            }
        }
        assertTrue(falling);
    }

    @Test
    public void eachKindScoresAsTheHelpSays() throws Exception {
        hold();
        // Indexed by kind: kinds 1 and 4 cost 5 and 50 points, kind 6 earns 20, and the rest earn
        // 10.
        int[] points = {10, -5, 10, 10, -50, 10, 20};
        for (int kind = 0; kind < points.length; kind++) {
            int before = game.roundScore;
            // The list is emptied before each placement so the tap can hit only the new entity,
            // while before is read first so earlier kinds' points are not counted.
            Game.run(() -> game.entities.removeAllElements());
            place(kind, 160);
            Game.tap(120, 160);
            assertEquals("kind " + kind, points[kind], game.roundScore - before);
        }

        Game.run(() -> game.entities.removeAllElements());
        place(7, 160);
        Game.tap(120, 160);
        // Kind 7 changes no score here; the test expects the lives count to reach 4.
        assertEquals(4, game.lives);

        /* An ant overlapping the tapped one goes down with it; a miss scores nothing */
        int before = game.roundScore;
        Game.run(() -> game.entities.removeAllElements());
        place(0, 160);
        place(0, 170);
        Game.tap(120, 160);
        Game.tap(30, 60);
        // The entities at y 160 and 170 overlap, so the tap at 160 scores both ants, 10 + 10 = 20,
        // and the tap at (30,60) hits nothing and adds nothing.
        assertEquals(20, game.roundScore - before);
    }

    @Test
    public void aBombCracksAndEndsTheRound() throws Exception {
        hold();
        place(8, 160);
        Game.tap(120, 160);
        // Game over is checked only after repeated paints, allowing up to 30 before the test gives
        // up.
        for (int i = 0; i < 30 && !GameCanvas.isGameOver(game); i++) {
            paint();
        }
        assertTrue(GameCanvas.isGameOver(game));
        // The tap at (90,245) replays the round, which clears game over and sets lives back to 3.
        Game.tap(90, 245);
        assertFalse(GameCanvas.isGameOver(game));
        assertEquals(3, game.lives);
    }

    @Test
    public void everySecondEscapedAntCostsALifeAndBelowZeroEndsTheRound() throws Exception {
        hold();
        // The task is run by hand, so only these four passes move entities: kinds 0 and 1 are each
        // placed twice at y 400, below the 320-pixel screen.
        GameTickTask tick = new GameTickTask(game, game);
        for (int kind = 0; kind < 2; kind++) {
            place(kind, 400);
            Game.run(tick);
            place(kind, 400);
            Game.run(tick);
        }
        assertEquals(2, game.lives);

        // Zero lives still plays, and only -1 ends the round, once the next paint has run.
        Game.run(() -> game.lives = 0);
        paint();
        assertFalse(GameCanvas.isGameOver(game));
        Game.run(() -> game.lives = -1);
        paint();
        assertTrue(GameCanvas.isGameOver(game));
        Game.tap(150, 245);
        Game.waitFor(MainMenuCanvas.class);
    }

    @Test
    public void theClockRunsTheTableTimeThenEndsTheRound() throws Exception {
        hold();
        /* Level 1 is 01:30: 90 seconds of ten ticks */
        tick(890);
        // 890 ticks leave the level one tick short of its 900; the next 10 end it.
        assertFalse(GameCanvas.isGameOver(game));
        tick(10);
        assertTrue(GameCanvas.isGameOver(game));
    }

    @Test
    public void livesLeftGiveStarsAndBonus() throws Exception {
        // Indexed by lives left. With 2 lives at level 3, the tap moves on to level 4, adds a 50
        // bonus, stores 3 stars in bestScores[2] and unlocks index 3.
        int[] stars = {1, 2, 3, 3};
        int[] bonus = {0, 30, 50, 100};
        for (int lives = 0; lives < 4; lives++) {
            hold();
            complete(lives);
            int score = game.roundScore;
            Game.tap(60, 245);
            // Each pass starts at level lives + 1, so bestScores[lives] belongs to the level just
            // finished and unlockedLevels[lives + 1] to the next one.
            assertEquals(lives + 2, GameCanvas.level);
            assertEquals(score + bonus[lives], game.totalScore);
            assertEquals(stars[lives], Progress.bestScores[lives]);
            assertTrue(Progress.unlockedLevels[lives + 1]);
        }

        /* Level 6 has 02:20: finishing after the first minute adds 50 */
        Game.run(() -> GameCanvas.level = 6);
        hold();
        // 200 ticks are 20 of level 6's 140 seconds; the expected 150 is the 100 for three lives
        // plus the 50 named above.
        tick(200);
        complete(3);
        int score = game.roundScore;
        Game.tap(60, 245);
        assertEquals(score + 150, game.totalScore);
    }

    @Test
    public void replayKeepsTheLevelAndDropsTheRound() throws Exception {
        hold();
        int total = game.totalScore;
        complete(3);
        // The tap at (120,245) replays: roundScore falls back to the total held before the level.
        Game.tap(120, 245);
        assertEquals(1, GameCanvas.level);
        assertEquals(total, game.roundScore);
        assertFalse(GameCanvas.isLevelCompleted(game));
    }

    @Test
    public void pauseResumesTogglesSoundAndExits() throws Exception {
        // The image at (225,15) pauses; (60,245) resumes, (120,245) toggles music and resumes, and
        // (180,245) exits to the menu, which at level 1 offers no score submission.
        Game.tap(225, 15);
        assertTrue(GameCanvas.isPaused(game));
        Game.tap(60, 245);
        assertFalse(GameCanvas.isPaused(game));

        boolean music = SettingsStore.musicOn;
        Game.tap(225, 15);
        Game.tap(120, 245);
        assertFalse(GameCanvas.isPaused(game));
        assertEquals(!music, SettingsStore.musicOn);

        Game.tap(225, 15);
        Game.tap(180, 245);
        Game.waitFor(MainMenuCanvas.class);
        assertFalse(GameCanvas.isGameFinished(game));
    }

    @Test
    public void exitPastLevelFiveOverFiveHundredOffersSubmission() throws Exception {
        // Level 6 with a total of 600 meets both conditions, so exiting shows the finished screen,
        // and (150,245) turns the offer down.
        Game.run(() -> {
            GameCanvas.level = 6;
            game.totalScore = 600;
        });
        hold();
        Game.tap(225, 15);
        Game.tap(180, 245);
        assertTrue(GameCanvas.isGameFinished(game));
        Game.tap(150, 245);
        Game.waitFor(MainMenuCanvas.class);
    }

    @Test
    public void theFinalLevelPlaysAgainOrExitsToScoreSubmission() throws Exception {
        // Level 90 is the last: (90,245) on its completion screen replays it, while (150,245) goes
        // to the finished screen.
        Game.run(() -> GameCanvas.level = 90);
        hold();
        complete(3);
        Game.tap(90, 245);
        assertEquals(90, GameCanvas.level);
        assertFalse(GameCanvas.isLevelCompleted(game));

        hold();
        complete(3);
        Game.tap(150, 245);
        assertTrue(GameCanvas.isGameFinished(game));
        // The count is taken before the submit tap so that exactly one new record can be checked.
        int submitted = RecordStore.openRecordStore("VSScore001", true).getNumRecords();
        Game.tap(90, 245);
        Game.waitFor(MainMenuCanvas.class);
        RecordStore scores = RecordStore.openRecordStore("VSScore001", true);
        assertEquals(submitted + 1, scores.getNumRecords());
        // The newest record is read as the one just below the next record ID; its first int must
        // be the total score.
        byte[] last = scores.getRecord(scores.getNextRecordID() - 1);
        assertEquals(game.totalScore, new DataInputStream(new ByteArrayInputStream(last)).readInt());
    }
}
