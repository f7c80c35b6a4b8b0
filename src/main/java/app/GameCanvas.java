/*
 * Runs one timed round of a tap game on a MIDP canvas: entities fall, tapping them adds or
 * subtracts points, and reaching a target score before the countdown ends completes the level.
 * startLevel copies per-level numbers into Difficulty's static fields, resets the round and starts
 * a Timer. Each paint draws the HUD and, while no end-state flag is set, moves and spawns entities
 * through updateEntities and steps the kill, crack and explosion animations. pointerPressed scores
 * taps, onTick runs the clock and checkLevelComplete closes the round. Six state flags decide what
 * paint draws and how pointerReleased reads host.model's overlay menu.
 */
package app;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdBanner;

/**
 * Main game screen.
 * Manages entity spawning, movement patterns, collision detection,
 * and level progression.
 */
public final class GameCanvas extends Canvas {

    /** Owning screen that provides progress data and the overlay menu */
    MainMenuCanvas host;

    /** Score persistence handler */
    private HighScores scoreStore;

    /** Audio playback manager */
    public SoundPlayer audio;

    /** Settings persistence */
    public SettingsStore recordStore;

    /** Floating score indicator shown on tap */
    private LifeBar scorePopup;

    /** Game timer */
    private Timer timer;

    /** Current round score */
    public int roundScore;

    /** Total cumulative score */
    public int totalScore;

    /** Current level number (1-90) */
    public static int level;

    /** Active game entities */
    Vector entities;

    /** Not read by this class */
    private int defaultColumns = 7;
    private int defaultRows = 7;

    // ═══════════════════════════════════════════════════════════════════
    //  Game state flags
    // ═══════════════════════════════════════════════════════════════════

    /** Level objective met */
    private boolean levelCompleted;

    /** Game over condition reached */
    private boolean gameOver;

    /** Score submission screen shown */
    private boolean gameFinished;

    /** Last level (90) completed */
    private boolean finalLevel;

    /** Pause state */
    private boolean paused;

    /** RNG for entity spawning */
    private Random random = new Random();

    // ═══════════════════════════════════════════════════════════════════
    //  Spawn timers
    // ═══════════════════════════════════════════════════════════════════

    /** Ticks since last standard spawn */
    private int spawnTick = 2;

    /** Tick counter for kind-5 spawns */
    private int slowSpawnTick = 2;

    /** Tick counter for kind-6 spawns */
    private int specialSpawnTick = 2;

    // ═══════════════════════════════════════════════════════════════════
    //  Animation & effect state
    // ═══════════════════════════════════════════════════════════════════

    // Sprite sequences
    private Sprite[] spriteFrames;
    /**
     * Three-frame sprite cut from bombAnimation, since each frame is a third of the image width.
     * drawCrackAnimation paints it over every entity with cracking set, shifted upward by
     * crackOffset.
     */
    private Sprite crackSprite;

    // Bonus points
    private int bonusScore = 0;

    // Spawn tracking
    private int typeFourCounter;
    /**
     * Counts standard spawn ticks. Burst mode compares it with 12 or 18 and adds entities only
     * when it is 15 or 16. It wraps to 0 after passing 20, burst mode sets it to 0 after the
     * wave-16 set, and startLevel clears it.
     */
    private int wave;
    /**
     * Chooses the kind of the paired burst entities as burstStep << 2, so 1 gives kind 4 and 2
     * gives kind 8. It rises after each wave-16 burst and is put back to 1 before use once it
     * passes 2, so bursts alternate between the two kinds. startLevel does not touch it, so the
     * alternation carries from one level to the next.
     */
    private int burstStep = 1;
    /**
     * Standard spawn ticks since the last stuck kind-4 spawn. Each level range compares it with
     * its own threshold (3, 5, 10 or 20), and it wraps to 0 after passing 30.
     */
    private int specialCounter;
    /**
     * Lets the late-round kind-7 spawn fire once per window. updateEntities clears it on any frame
     * where secondsLeft is 60, which happens after each minute rollover.
     */
    private boolean extraLifeSpawned = false;
    /**
     * Set on a standard spawn tick that went through burst mode. It blocks only the levels 2-14
     * clause of the stuck kind-4 spawn on that same tick. Every other spawn branch sets it back to
     * false.
     */
    private boolean pairPending;

    // Flash toggle state
    private boolean flashing;
    /**
     * Shared by all entities, not kept per entity. toggleFlash adds one on every call, so with n
     * entities on screen it climbs by n per frame. flashing flips when a qualifying call finds it
     * at a multiple of 18, and the count then restarts.
     */
    private int flashTimer;
    /**
     * Alternates spawn sides on levels 16-18 and 61-70. startLevel does not reset it, so the first
     * spawn side of a level depends on earlier play.
     */
    private boolean toggleSpawn;
    /**
     * Length of the current run of alternating spawns on levels 16-18 and 61-70. At set counts it
     * forces kind 4; for example, on levels 16-18 a left spawn with a run of 10 or more becomes
     * kind 4 and restarts the run at 0.
     */
    private int spawnRun;
    /**
     * Levels 16-18 only: counts alternating spawns. A left spawn made while the count is a
     * multiple of 283 (0 included) adds a kind-4 entity at x=200 and resets the count to 0. A
     * right spawn at a multiple of 183 adds a kind-4 entity at x=50 without resetting.
     */
    private int spawnCount;

    // Circular motion parameters
    private int angle = 0;
    /**
     * Pixel radius of the stuck kind-4 circle. With radius 10 at angle 0, x gains 10 and y changes
     * only by verticalStep. Levels 73, 74 and 79 overwrite it and startLevel never restores it, so
     * later levels keep the last value set.
     */
    private int radius = 10;
    /**
     * Downward pixels added on each circle step, on top of the sine term. Level 77 sets 5 and
     * levels 78-79 set 2, and the value is not reset for the next level.
     */
    private int verticalStep = 2;
    /**
     * Degrees the shared angle advances on each stuck-entity step. angle returns to 0 once it
     * reaches 360, so with 15 a full turn takes 24 steps. Because angle is a single field, several
     * stuck entities on screen advance it in turn and share one phase.
     */
    private int angleStep = 5;

    // Base kill animation
    private int spriteFrame;
    /**
     * Set when a kind 0-3 entity dies, whether tapped, overlapped or after a crack. drawSprites
     * then runs one shared animation for all dead ones and clears the flag when the frames run
     * out.
     */
    private boolean spriteAnimating;
    /**
     * True until drawSprites has played the sound for the current kill animation. It is set again
     * when that animation ends and by startLevel, so the sound plays once per animation rather
     * than once per dead entity.
     */
    private boolean firstFrame = true;

    // Bomb explosion
    private int bombFrame;
    /**
     * Set when a tapped entity is kind 8. drawBombAnimation steps the 11-frame spriteFrames[4]
     * explosion and, when it finishes, ends the round as game over.
     */
    private boolean bombAnimating;

    // Type-4 destruction
    private int typeFourFrame;
    /**
     * Set by a kind-4 death. drawTypeFourAnimation plays spriteFrames[5] and then removes the dead
     * kind-4 entities.
     */
    private boolean typeFourAnimating;

    // Crack animation
    private int crackFrame;
    /**
     * Upward shift of the crack sprite. It grows by 2 for each cracking entity on each paint and
     * goes back to 0 when the crack animation ends with an entity still cracking.
     */
    private int crackOffset;
    /**
     * Set by tapping or overlapping a kind-8 entity. When the crack frames run out, each cracking
     * entity is marked dead.
     */
    private boolean crackAnimating;

    // Player lives (hearts)
    public int lives = 3;

    // Level performance rating
    private int stars;

    private int unusedCount = 0;

    // Countdown timer fields
    private int minutesLeft;
    /**
     * Counts down from Difficulty.totalSeconds. onTick subtracts one every tenth tick; when it
     * reaches 0 with minutes left, it becomes 60 and a minute is taken, so each minute runs from
     * 60 down to 1.
     */
    private int secondsLeft;
    /**
     * Ticks since the last countdown step. onTick sets it back to 0 every tenth tick, and
     * startLevel does not clear it.
     */
    private int tickCounter;

    /**
     * Public count that startLevel sets to 0; nothing else in this class writes or reads it.
     */
    public int escapedCount = 0;

    // Set once the round has ended
    private boolean levelEnded;

    // Score delta direction: 0=up, 2=down
    public int lastDirection;

    // Score popup visibility
    private boolean showingPopup;

    // Ad request throttling
    private int adRequestTick = 0;

    /**
     * Constructor — sets up the game canvas and loads resources.
     */
    public GameCanvas(MainMenuCanvas host) {
        // Round state such as the Difficulty values, countdown and timer is set up by startLevel,
        // not here, so startLevel has to run before a round is played.
        this.host = host;
        scorePopup = new LifeBar(this);
        // One slot per level at index level-1. startLevel overwrites it from
        // Progress.unlockedLevels every round, and the field itself is declared at the end of the
        // class.
        levelUnlocked = new boolean[90];
        setFullScreenMode(true);
        scoreStore = new HighScores(this);
        audio = new SoundPlayer(this);
        recordStore = new SettingsStore(this);
        // level is static, so building a canvas resets GameCanvas.level to 1 for all code that
        // reads it.
        level = 1;

        // Initialize sprite frames
        spriteFrames = new Sprite[ImageAssets.bugSprite.length];
        // Sheets 0-3 are the kill animations for kinds 0-3. Each holds three equal frames side by
        // side, so a 90-pixel-wide sheet gives 30-pixel frames and a three-entry frame sequence.
        // Six sheets are sliced here, so ImageAssets.bugSprite needs at least six images.
        spriteFrames[0] = new Sprite(ImageAssets.bugSprite[0], ImageAssets.bugSprite[0].getWidth() / 3, ImageAssets.bugSprite[0].getHeight());
        spriteFrames[1] = new Sprite(ImageAssets.bugSprite[1], ImageAssets.bugSprite[1].getWidth() / 3, ImageAssets.bugSprite[1].getHeight());
        spriteFrames[2] = new Sprite(ImageAssets.bugSprite[2], ImageAssets.bugSprite[2].getWidth() / 3, ImageAssets.bugSprite[2].getHeight());
        spriteFrames[3] = new Sprite(ImageAssets.bugSprite[3], ImageAssets.bugSprite[3].getWidth() / 3, ImageAssets.bugSprite[3].getHeight());
        // Sheet 4 is cut into 11 frames for the kind-8 explosion. Sheet 5 is the three-frame
        // kind-4 death.
        spriteFrames[4] = new Sprite(ImageAssets.bugSprite[4], ImageAssets.bugSprite[4].getWidth() / 11, ImageAssets.bugSprite[4].getHeight());
        spriteFrames[5] = new Sprite(ImageAssets.bugSprite[5], ImageAssets.bugSprite[5].getWidth() / 3, ImageAssets.bugSprite[5].getHeight());
        crackSprite = new Sprite(ImageAssets.bombAnimation, ImageAssets.bombAnimation.getWidth() / 3, ImageAssets.bombAnimation.getHeight());

        // Starts empty. startLevel swaps in a new Vector every round, which drops any entities
        // left from the previous one.
        entities = new Vector();
    }

    /**
     * Sets up the current level from its difficulty table and starts the timer.
     */
    public final void startLevel() {
        // Load progress data
        host.progress.load();
        // Copies the saved unlock flags right after host.progress.load(). The loop runs over
        // Progress.unlockedLevels, so that array must not be longer than the 90 slots here.
        for (int i = 0; i < Progress.unlockedLevels.length; i++) {
            levelUnlocked[i] = Progress.unlockedLevels[i];
        }

        // Resets round state: firstFrame lets the next kill sound play, lives goes back to three,
        // and a fresh entity list drops leftovers. finalLevel, stars, the animation flags and
        // spawn counters such as burstStep, toggleSpawn and spawnRun are not reset here.
        firstFrame = true;
        showingPopup = false;
        lives = 3;
        entities = new Vector();
        paused = false;
        gameFinished = false;

        levelEnded = false;
        // Each level from 1 to 90 has a branch that writes the static Difficulty fields
        // updateEntities reads every frame. normalSpeed moves kinds without their own speed (kind
        // 8 gets one more), and heavySpeed moves free-falling kind 4. speedTwo and speedThree move
        // kinds 2 and 3, spawnInterval sets the standard spawn period, and targetScore plus
        // totalMinutes/totalSeconds set the goal and clock. A level outside 1-90 matches no branch
        // and keeps the previous values.
        if (level == 1) {
            Difficulty.normalSpeed = 5;
            Difficulty.heavySpeed = 3;
            // A spawnInterval of 17 fires the standard spawn when spawnTick reaches 17. Since
            // spawnTick restarts at 2 and is incremented the same frame, spawns come every 15
            // frames.
            Difficulty.spawnInterval = 17;
            // This is the level's own target. After the table, startLevel adds the carried score,
            // so with totalScore 0 level 1 needs exactly 280.
            Difficulty.targetScore = 280;
            Difficulty.speedTwo = 4;
            Difficulty.speedThree = 4;
            // A leading zero makes a Java int literal octal. 01 to 07 equal their decimal values,
            // and minutes of 8 and 9 are written without the zero because 08 and 09 are not valid
            // literals.
            Difficulty.totalMinutes = 01;
            // Level 1 therefore starts the clock at one minute thirty, shown as 00:01:30.
            Difficulty.totalSeconds = 30;
        } else if (level == 2) {
            Difficulty.normalSpeed = 6;
            Difficulty.heavySpeed = 4;
            Difficulty.spawnInterval = 13;
            Difficulty.targetScore = 320;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 01;
            Difficulty.totalSeconds = 30;
        } else if (level == 3) {
            Difficulty.normalSpeed = 7;
            Difficulty.heavySpeed = 5;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 400;
            Difficulty.speedTwo = 7;
            Difficulty.speedThree = 7;
            Difficulty.totalMinutes = 01;
            Difficulty.totalSeconds = 40;
        } else if (level == 4) {
            Difficulty.normalSpeed = 8;
            Difficulty.heavySpeed = 5;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 460;
            Difficulty.speedTwo = 7;
            Difficulty.speedThree = 7;
            Difficulty.totalMinutes = 01;
            Difficulty.totalSeconds = 60;
        } else if (level == 5) {
            Difficulty.normalSpeed = 8;
            Difficulty.heavySpeed = 6;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 480;
            Difficulty.speedTwo = 8;
            Difficulty.speedThree = 8;
            Difficulty.totalMinutes = 01;
            Difficulty.totalSeconds = 50;
        } else if (level == 6) {
            // Level 6 is the first with two minutes. With 2:20 the late extra-life spawn fires
            // first when the clock reads 1:04 and again at 0:04.
            Difficulty.normalSpeed = 6;
            Difficulty.heavySpeed = 4;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 500;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 5;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 20;
        } else if (level == 7) {
            Difficulty.normalSpeed = 7;
            Difficulty.heavySpeed = 4;
            Difficulty.spawnInterval = 15;
            Difficulty.targetScore = 520;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 30;
        } else if (level == 8) {
            Difficulty.normalSpeed = 9;
            Difficulty.heavySpeed = 6;
            Difficulty.spawnInterval = 15;
            Difficulty.targetScore = 600;
            Difficulty.speedTwo = 8;
            Difficulty.speedThree = 8;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 50;
        } else if (level == 9) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 6;
            Difficulty.spawnInterval = 14;
            Difficulty.targetScore = 700;
            Difficulty.speedTwo = 8;
            Difficulty.speedThree = 8;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 60;
        } else if (level == 10) {
            Difficulty.normalSpeed = 7;
            Difficulty.heavySpeed = 4;
            Difficulty.spawnInterval = 14;
            Difficulty.targetScore = 725;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 20;
        } else if (level == 11) {
            Difficulty.normalSpeed = 7;
            Difficulty.heavySpeed = 4;
            Difficulty.spawnInterval = 14;
            Difficulty.targetScore = 650;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 60;
        } else if (level == 12) {
            Difficulty.normalSpeed = 7;
            Difficulty.heavySpeed = 4;
            Difficulty.spawnInterval = 15;
            Difficulty.targetScore = 600;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 60;
        } else if (level == 13) {
            Difficulty.normalSpeed = 7;
            Difficulty.heavySpeed = 4;
            Difficulty.spawnInterval = 14;
            Difficulty.targetScore = 640;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 40;
        } else if (level == 14) {
            Difficulty.normalSpeed = 7;
            Difficulty.heavySpeed = 4;
            Difficulty.spawnInterval = 15;
            Difficulty.targetScore = 680;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 60;
        } else if (level == 15) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 7;
            Difficulty.spawnInterval = 13;
            Difficulty.targetScore = 620;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 20;
        } else if (level == 16) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 560;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 40;
        } else if (level == 17) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 5;
            Difficulty.spawnInterval = 11;
            Difficulty.targetScore = 600;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 50;
        } else if (level == 18) {
            Difficulty.normalSpeed = 9;
            Difficulty.heavySpeed = 6;
            Difficulty.spawnInterval = 10;
            Difficulty.targetScore = 580;
            Difficulty.speedTwo = 8;
            Difficulty.speedThree = 11;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 50;
        } else if (level == 19) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 6;
            Difficulty.spawnInterval = 10;
            Difficulty.targetScore = 670;
            Difficulty.speedTwo = 8;
            Difficulty.speedThree = 12;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 60;
        } else if (level == 20) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 7;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 700;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 40;
        } else if (level == 21) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 9;
            // Level 21's spawnInterval of 23 is at least 19, so each of its standard spawns also
            // adds the extra random cross-spawn, a rule that covers levels up to 60.
            Difficulty.spawnInterval = 23;
            Difficulty.targetScore = 575;
            Difficulty.speedTwo = 11;
            Difficulty.speedThree = 11;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 60;
        } else if (level == 22) {
            Difficulty.normalSpeed = 11;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 21;
            Difficulty.targetScore = 570;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 50;
        } else if (level == 23) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 4;
            Difficulty.spawnInterval = 11;
            Difficulty.targetScore = 570;
            Difficulty.speedTwo = 8;
            Difficulty.speedThree = 8;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 60;
        } else if (level == 24) {
            Difficulty.normalSpeed = 13;
            Difficulty.heavySpeed = 5;
            Difficulty.spawnInterval = 13;
            Difficulty.targetScore = 580;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 20;
        } else if (level == 25) {
            Difficulty.normalSpeed = 7;
            Difficulty.heavySpeed = 5;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 600;
            Difficulty.speedTwo = 12;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 40;
        } else if (level == 26) {
            Difficulty.normalSpeed = 7;
            Difficulty.heavySpeed = 5;
            Difficulty.spawnInterval = 11;
            Difficulty.targetScore = 700;
            Difficulty.speedTwo = 12;
            Difficulty.speedThree = 12;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 10;
        } else if (level == 27) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 5;
            Difficulty.spawnInterval = 10;
            Difficulty.targetScore = 780;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 60;
        } else if (level == 28) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 10;
            Difficulty.targetScore = 700;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 50;
        } else if (level == 29) {
            Difficulty.normalSpeed = 8;
            Difficulty.heavySpeed = 6;
            Difficulty.spawnInterval = 14;
            Difficulty.targetScore = 600;
            Difficulty.speedTwo = 7;
            Difficulty.speedThree = 7;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 60;
        } else if (level == 30) {
            Difficulty.normalSpeed = 6;
            Difficulty.heavySpeed = 4;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 600;
            Difficulty.speedTwo = 5;
            Difficulty.speedThree = 5;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 20;
        } else if (level == 31) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 7;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 610;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 60;
        } else if (level == 32) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 7;
            Difficulty.spawnInterval = 10;
            Difficulty.targetScore = 800;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 60;
        } else if (level == 33) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 7;
            Difficulty.spawnInterval = 17;
            Difficulty.targetScore = 650;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 20;
        } else if (level == 34) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 7;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 680;
            Difficulty.speedTwo = 12;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 40;
        } else if (level == 35) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 7;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 700;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 40;
        } else if (level == 36) {
            Difficulty.normalSpeed = 7;
            Difficulty.heavySpeed = 5;
            Difficulty.spawnInterval = 10;
            Difficulty.targetScore = 640;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 40;
        } else if (level == 37) {
            Difficulty.normalSpeed = 8;
            Difficulty.heavySpeed = 5;
            Difficulty.spawnInterval = 17;
            Difficulty.targetScore = 640;
            Difficulty.speedTwo = 7;
            Difficulty.speedThree = 7;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 60;
        } else if (level == 38) {
            Difficulty.normalSpeed = 5;
            Difficulty.heavySpeed = 3;
            Difficulty.spawnInterval = 15;
            Difficulty.targetScore = 650;
            Difficulty.speedTwo = 4;
            Difficulty.speedThree = 4;
            Difficulty.totalMinutes = 02;
            Difficulty.totalSeconds = 60;
        } else if (level == 39) {
            Difficulty.normalSpeed = 6;
            Difficulty.heavySpeed = 3;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 650;
            Difficulty.speedTwo = 5;
            Difficulty.speedThree = 5;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 20;
        } else if (level == 40) {
            Difficulty.normalSpeed = 7;
            Difficulty.heavySpeed = 4;
            Difficulty.spawnInterval = 10;
            Difficulty.targetScore = 670;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 20;
        } else if (level == 41) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 10;
            Difficulty.targetScore = 740;
            Difficulty.speedTwo = 12;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 40;
        } else if (level == 42) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 6;
            Difficulty.spawnInterval = 10;
            Difficulty.targetScore = 680;
            Difficulty.speedTwo = 8;
            Difficulty.speedThree = 12;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 20;
        } else if (level == 43) {
            Difficulty.normalSpeed = 11;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 19;
            Difficulty.targetScore = 720;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 50;
        } else if (level == 44) {
            Difficulty.normalSpeed = 13;
            Difficulty.heavySpeed = 9;
            Difficulty.spawnInterval = 10;
            Difficulty.targetScore = 750;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 60;
        } else if (level == 45) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 6;
            Difficulty.spawnInterval = 15;
            Difficulty.targetScore = 740;
            Difficulty.speedTwo = 8;
            Difficulty.speedThree = 8;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 30;
        } else if (level == 46) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 6;
            Difficulty.spawnInterval = 13;
            Difficulty.targetScore = 800;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 8;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 60;
        } else if (level == 47) {
            Difficulty.normalSpeed = 11;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 13;
            Difficulty.targetScore = 850;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 50;
        } else if (level == 48) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 900;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 40;
        } else if (level == 49) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 10;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 950;
            Difficulty.speedTwo = 11;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 40;
        } else if (level == 50) {
            Difficulty.normalSpeed = 11;
            Difficulty.heavySpeed = 9;
            Difficulty.spawnInterval = 11;
            Difficulty.targetScore = 1000;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 40;
        } else if (level == 51) {
            Difficulty.normalSpeed = 11;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 13;
            Difficulty.targetScore = 800;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 50;
        } else if (level == 52) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 9;
            Difficulty.spawnInterval = 19;
            Difficulty.targetScore = 850;
            Difficulty.speedTwo = 11;
            Difficulty.speedThree = 11;
            Difficulty.totalMinutes = 04;
            Difficulty.totalSeconds = 20;
        } else if (level == 53) {
            Difficulty.normalSpeed = 8;
            // Here heavySpeed is above normalSpeed, so free-falling kind-4 entities drop faster
            // than the ordinary kinds. Several later levels share this ordering.
            Difficulty.heavySpeed = 12;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 900;
            Difficulty.speedTwo = 8;
            Difficulty.speedThree = 8;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 40;
        } else if (level == 54) {
            Difficulty.normalSpeed = 8;
            Difficulty.heavySpeed = 11;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 950;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 40;
        } else if (level == 55) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 19;
            Difficulty.targetScore = 1000;
            Difficulty.speedTwo = 12;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 60;
        } else if (level == 56) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 9;
            Difficulty.spawnInterval = 27;
            Difficulty.targetScore = 1050;
            Difficulty.speedTwo = 11;
            Difficulty.speedThree = 11;
            Difficulty.totalMinutes = 04;
            Difficulty.totalSeconds = 10;
        } else if (level == 57) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 10;
            Difficulty.spawnInterval = 26;
            Difficulty.targetScore = 1200;
            Difficulty.speedTwo = 13;
            Difficulty.speedThree = 12;
            Difficulty.totalMinutes = 05;
            Difficulty.totalSeconds = 20;
        } else if (level == 58) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 10;
            Difficulty.spawnInterval = 23;
            Difficulty.targetScore = 1100;
            Difficulty.speedTwo = 11;
            Difficulty.speedThree = 11;
            Difficulty.totalMinutes = 05;
            Difficulty.totalSeconds = 10;
        } else if (level == 59) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 13;
            Difficulty.spawnInterval = 21;
            Difficulty.targetScore = 1200;
            Difficulty.speedTwo = 12;
            Difficulty.speedThree = 11;
            Difficulty.totalMinutes = 05;
            Difficulty.totalSeconds = 60;
        } else if (level == 60) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 12;
            Difficulty.spawnInterval = 19;
            Difficulty.targetScore = 1250;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 05;
            Difficulty.totalSeconds = 30;
        } else if (level == 61) {
            Difficulty.normalSpeed = 7;
            Difficulty.heavySpeed = 3;
            Difficulty.spawnInterval = 29;
            Difficulty.targetScore = 800;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 04;
            Difficulty.totalSeconds = 60;
        } else if (level == 62) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 7;
            Difficulty.spawnInterval = 23;
            Difficulty.targetScore = 900;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 04;
            Difficulty.totalSeconds = 60;
        } else if (level == 63) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 7;
            Difficulty.spawnInterval = 21;
            Difficulty.targetScore = 810;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 06;
            Difficulty.totalSeconds = 60;
        } else if (level == 64) {
            Difficulty.normalSpeed = 11;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 19;
            Difficulty.targetScore = 950;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 04;
            Difficulty.totalSeconds = 20;
        } else if (level == 65) {
            Difficulty.normalSpeed = 11;
            Difficulty.heavySpeed = 9;
            Difficulty.spawnInterval = 17;
            Difficulty.targetScore = 820;
            Difficulty.speedTwo = 12;
            Difficulty.speedThree = 11;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 60;
        } else if (level == 66) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 7;
            Difficulty.spawnInterval = 17;
            Difficulty.targetScore = 900;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 50;
        } else if (level == 67) {
            Difficulty.normalSpeed = 11;
            Difficulty.heavySpeed = 7;
            Difficulty.spawnInterval = 15;
            Difficulty.targetScore = 1000;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 12;
            Difficulty.totalMinutes = 03;
            Difficulty.totalSeconds = 60;
        } else if (level == 68) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 12;
            Difficulty.spawnInterval = 14;
            Difficulty.targetScore = 1300;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 04;
            Difficulty.totalSeconds = 60;
        } else if (level == 69) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 10;
            Difficulty.spawnInterval = 13;
            Difficulty.targetScore = 1350;
            Difficulty.speedTwo = 12;
            Difficulty.speedThree = 12;
            Difficulty.totalMinutes = 04;
            Difficulty.totalSeconds = 60;
        } else if (level == 70) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 13;
            Difficulty.targetScore = 1400;
            Difficulty.speedTwo = 11;
            Difficulty.speedThree = 12;
            Difficulty.totalMinutes = 05;
            Difficulty.totalSeconds = 10;
        } else if (level == 71) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 7;
            Difficulty.spawnInterval = 17;
            Difficulty.targetScore = 1100;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 05;
            Difficulty.totalSeconds = 10;
        } else if (level == 72) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 15;
            Difficulty.targetScore = 1150;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 05;
            Difficulty.totalSeconds = 20;
        } else if (level == 73) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 12;
            Difficulty.spawnInterval = 13;
            Difficulty.targetScore = 1200;
            Difficulty.speedTwo = 11;
            Difficulty.speedThree = 11;
            Difficulty.totalMinutes = 05;
            Difficulty.totalSeconds = 30;
        } else if (level == 74) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 13;
            Difficulty.spawnInterval = 13;
            Difficulty.targetScore = 1200;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 05;
            Difficulty.totalSeconds = 10;
        } else if (level == 75) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 13;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 1300;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 05;
            Difficulty.totalSeconds = 10;
        } else if (level == 76) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 12;
            Difficulty.spawnInterval = 11;
            Difficulty.targetScore = 1350;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 04;
            Difficulty.totalSeconds = 60;
        } else if (level == 77) {
            Difficulty.normalSpeed = 11;
            Difficulty.heavySpeed = 10;
            Difficulty.spawnInterval = 10;
            Difficulty.targetScore = 1400;
            Difficulty.speedTwo = 11;
            Difficulty.speedThree = 11;
            Difficulty.totalMinutes = 05;
            Difficulty.totalSeconds = 10;
        } else if (level == 78) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 13;
            Difficulty.spawnInterval = 10;
            Difficulty.targetScore = 1250;
            Difficulty.speedTwo = 12;
            Difficulty.speedThree = 12;
            Difficulty.totalMinutes = 07;
            Difficulty.totalSeconds = 50;
        } else if (level == 79) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 14;
            Difficulty.spawnInterval = 10;
            Difficulty.targetScore = 1300;
            Difficulty.speedTwo = 12;
            Difficulty.speedThree = 12;
            Difficulty.totalMinutes = 07;
            Difficulty.totalSeconds = 60;
        } else if (level == 80) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 14;
            Difficulty.spawnInterval = 9;
            Difficulty.targetScore = 1500;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 8;
            Difficulty.totalSeconds = 10;
        } else if (level == 81) {
            Difficulty.normalSpeed = 07;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 13;
            Difficulty.targetScore = 1200;
            Difficulty.speedTwo = 6;
            Difficulty.speedThree = 6;
            Difficulty.totalMinutes = 06;
            Difficulty.totalSeconds = 60;
        } else if (level == 82) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 8;
            Difficulty.spawnInterval = 13;
            Difficulty.targetScore = 1300;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 06;
            Difficulty.totalSeconds = 10;
        } else if (level == 83) {
            Difficulty.normalSpeed = 12;
            Difficulty.heavySpeed = 9;
            Difficulty.spawnInterval = 11;
            Difficulty.targetScore = 1400;
            Difficulty.speedTwo = 11;
            Difficulty.speedThree = 11;
            Difficulty.totalMinutes = 05;
            Difficulty.totalSeconds = 60;
        } else if (level == 84) {
            Difficulty.normalSpeed = 13;
            Difficulty.heavySpeed = 10;
            Difficulty.spawnInterval = 23;
            Difficulty.targetScore = 1500;
            Difficulty.speedTwo = 12;
            Difficulty.speedThree = 12;
            Difficulty.totalMinutes = 06;
            Difficulty.totalSeconds = 60;
        } else if (level == 85) {
            Difficulty.normalSpeed = 13;
            Difficulty.heavySpeed = 10;
            Difficulty.spawnInterval = 19;
            Difficulty.targetScore = 1600;
            Difficulty.speedTwo = 12;
            Difficulty.speedThree = 12;
            Difficulty.totalMinutes = 06;
            Difficulty.totalSeconds = 60;
        } else if (level == 86) {
            Difficulty.normalSpeed = 13;
            Difficulty.heavySpeed = 10;
            Difficulty.spawnInterval = 14;
            Difficulty.targetScore = 1700;
            Difficulty.speedTwo = 12;
            Difficulty.speedThree = 12;
            Difficulty.totalMinutes = 07;
            Difficulty.totalSeconds = 50;
        } else if (level == 87) {
            Difficulty.normalSpeed = 9;
            Difficulty.heavySpeed = 12;
            Difficulty.spawnInterval = 14;
            Difficulty.targetScore = 1800;
            Difficulty.speedTwo = 9;
            Difficulty.speedThree = 9;
            Difficulty.totalMinutes = 8;
            Difficulty.totalSeconds = 60;
        } else if (level == 88) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 12;
            Difficulty.spawnInterval = 13;
            Difficulty.targetScore = 1900;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 8;
            Difficulty.totalSeconds = 60;
        } else if (level == 89) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 12;
            Difficulty.spawnInterval = 12;
            Difficulty.targetScore = 2000;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 9;
            Difficulty.totalSeconds = 50;
        } else if (level == 90) {
            Difficulty.normalSpeed = 10;
            Difficulty.heavySpeed = 12;
            Difficulty.spawnInterval = 10;
            // The last level has the largest table target, 2500 plus the carried score. Completing
            // it makes checkLevelComplete set finalLevel.
            Difficulty.targetScore = 2500;
            Difficulty.speedTwo = 10;
            Difficulty.speedThree = 10;
            Difficulty.totalMinutes = 9;
            Difficulty.totalSeconds = 60;
        }
        // The countdown works on copies, so the Difficulty fields keep the full time.
        // checkLevelComplete and the extra-life check compare minutesLeft against
        // Difficulty.totalMinutes.
        minutesLeft = Difficulty.totalMinutes;
        secondsLeft = Difficulty.totalSeconds;

        roundScore = totalScore; // Show accumulated score in label
        Difficulty.targetScore += roundScore; // target for this level = level target + score so far
        System.out.println("final score" + totalScore);

        // Bonus and some spawn counters restart for the round. typeFourCounter, burstStep,
        // spawnRun and the three spawn ticks are not cleared here.
        bonusScore = 0;

        pairPending = false;
        escapedCount = 0;
        specialCounter = 0;
        wave = 0;

        // -1 records that no overlay button is pressed as the new round begins.
        host.model.pressedIndex = -1;

        levelCompleted = false;
        gameOver = false;

        // startTimer builds a Timer only when none exists. Calling startLevel while a timer still
        // runs keeps that timer instead of adding a second one.
        startTimer();
        System.out.println(".............Game Started..........");

        host.model.selectedIndex = 0;
        host.model.hoverIndex = 0;
    }

    /**
     * Draws an end-of-round message centred on the screen: a box five lineFont heights tall, body
     * lines one lineFont height apart, and the title two heights above centre. Trace with a
     * 320-pixel screen and a 16-pixel lineFont: boxY is 120, line1 lands at 152, line4 at 200 and
     * the title at 128. Each line is centred by subtracting half its bodyFont width from the
     * screen middle.
     */
    private void drawMessage(Graphics g, String title, String line1, String line2, String line3, String line4) {
        int boxH = Strings.lineFont.getHeight() * 5;
        int boxY = (getHeight() / 2) - (boxH / 2);

        // Text content
        g.setColor(0x660000);
        g.setFont(Strings.bodyFont);
        int fontHeight = Strings.lineFont.getHeight();
        g.drawString(line4, (getWidth() / 2) - (Strings.bodyFont.stringWidth(line4) / 2), (boxY + fontHeight) + (4 * fontHeight), Graphics.TOP | Graphics.LEFT);
        g.drawString(line3, (getWidth() / 2) - (Strings.bodyFont.stringWidth(line3) / 2), (boxY + fontHeight) + (3 * fontHeight), Graphics.TOP | Graphics.LEFT);
        g.drawString(line2, (getWidth() / 2) - (Strings.bodyFont.stringWidth(line2) / 2), (boxY + fontHeight) + (2 * fontHeight), Graphics.TOP | Graphics.LEFT);
        g.drawString(line1, (getWidth() / 2) - (Strings.bodyFont.stringWidth(line1) / 2), (boxY + fontHeight) + fontHeight, Graphics.TOP | Graphics.LEFT);

        // Title text
        g.setFont(Strings.titleFont);
        g.drawString(title, (getWidth() / 2) - (Strings.titleFont.stringWidth(title) / 2), (getHeight() / 2) - (fontHeight * 2), Graphics.TOP | Graphics.LEFT);

        g.setColor(0x000000);
        // Stars (if level completed)
        if (levelCompleted) {
            // Stars appear only for a completed level and only when the star image loaded, one per
            // earned star, in a centred row. For a 240-pixel screen, 20-pixel stars and 3 stars,
            // the row starts at 120 - 37 = 83 and steps 25 pixels per star.
            Image starImg = ImageAssets.star;
            int starsY = (getHeight() / 2) - (fontHeight * 5);
            if (starImg != null) {
                int starW = starImg.getWidth();
                int spacing = 5;
                int startingPointX = (getWidth() / 2) - (((starW + spacing) * stars) / 2);
                for (int i = 1; i <= stars; i++) {
                    g.drawImage(starImg, startingPointX, starsY + 20, Graphics.TOP | Graphics.LEFT);
                    startingPointX += starW + spacing;
                }
            }
        }
    }


    /**
     * Each call is one game frame. It redraws the backdrop and HUD, advances entities and
     * animations only while no end-state flag is set, then draws the overlay for the current
     * state. Movement and spawning therefore run at the repaint rate and stop whenever a flag
     * freezes the round.
     */
    protected final void paint(Graphics g) {
        // Clear background
        g.setColor(128, 128, 128);
        g.setClip(0, 0, getWidth(), getHeight());
        g.fillRect(0, 0, getWidth(), getHeight());

        // Draw level background image
        g.setColor(0x66FF00);
        g.drawImage(ImageAssets.levelBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

        // Draw score section
        g.setColor(0x660000);
        g.setFont(Strings.bodyFont);
        // The level label sits near the middle. Score and target are stacked at the left, one
        // bodyFont height apart.
        g.drawString(Strings.levelLabel + level, (getWidth() / 2) - (getWidth() / 8), 2, Graphics.TOP | Graphics.LEFT);

        // Current score
        g.drawString(Strings.scoreLabel + roundScore, 5, 0, Graphics.TOP | Graphics.LEFT);

        // Target score
        g.drawString("Target:" + Difficulty.targetScore, 5, g.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);

        // Timer display
        String timeDisplay, m, s;
        // The clock always starts with "00:" and pads both fields to two digits, so 1 minute 5
        // seconds shows as 00:01:05.
        timeDisplay = "00";
        if (minutesLeft < 10) {
            m = "0" + minutesLeft;
        } else {
            m = String.valueOf(minutesLeft);
        }
        if (secondsLeft < 10) {
            s = "0" + secondsLeft;
        } else {
            s = String.valueOf(secondsLeft);
        }
        timeDisplay += ":" + m + ":" + s;

        g.drawString(timeDisplay, getWidth() - getWidth() / 3, 0, Graphics.TOP | Graphics.LEFT);

        // Lives display
        int heartX = 0;
        // Zero lives still counts as playing but draws no hearts. Only a negative count ends the
        // round here: it shows the game-over overlay, stops the timer and sets levelEnded. Hearts
        // step 20 pixels leftward from just left of the clock.
        if (lives >= 0) {
            for (int h = 0; h < lives; h++) {
                g.drawImage(ImageAssets.lives,
                        getWidth() - getWidth() / 3 - 20 - heartX,
                        g.getFont().getHeight(),
                        Graphics.LEFT | Graphics.TOP);
                heartX += 20;
            }
        } else {
            gameOver = true;
            host.model.showOverlay(ImageAssets.dialogBox, ImageAssets.gameOverButtons, 0, getWidth(), 0, getHeight());
            stopTimer();
            levelEnded = true;
        }
        // Main game state rendering
        if (!levelCompleted && !gameOver && !paused && !gameFinished) {
            // Movement and spawning run only during live play, so a paused or finished round stays
            // frozen in place.
            updateEntities(g);
        }
        // Each animation below advances one frame per paint and only while playing, so pausing
        // mid-animation resumes it at the same frame.
        if (spriteAnimating && !levelCompleted && !gameOver && !paused && !gameFinished) {
            drawSprites(g);
        }
        if (crackAnimating && !levelCompleted && !gameOver && !paused && !gameFinished) {
            drawCrackAnimation(g);
        }
        if (showingPopup && !levelCompleted && !gameOver && !paused && !gameFinished) {
            scorePopup.draw(g);
        }
        if (typeFourAnimating && !levelCompleted && !gameOver && !paused && !gameFinished) {
            drawTypeFourAnimation(g); }
        if (bombAnimating && !levelCompleted && !gameOver && !paused && !gameFinished) {
            drawBombAnimation(g); }
        // This test is false only when all six flags are true together, so the bottom banner and
        // pause icon are drawn whenever any one of them is false, under the end-of-round overlays
        // too.
        if (!levelCompleted || !gameOver || !finalLevel || !paused || !gameFinished || !levelEnded) {
            g.setClip(0, 0, getWidth(), getHeight());
            AdBanner.configure(getWidth(), getHeight(), 0, getHeight());
            AdBanner.setAdSlot(Strings.adSlot);
            AdBanner.paintBottom(g);
            // Pause button
            g.drawImage(ImageAssets.pause, getWidth() - ImageAssets.pause.getWidth(), 2, Graphics.LEFT | Graphics.TOP);

        }
        // End-state overlays are checked in order: levelCompleted first, then gameOver, paused and
        // gameFinished. The first three stop the music clip on every frame they draw. Each branch
        // dims the field, lets host.model draw its menu, writes the message and paints both
        // banners.
        if (levelCompleted && !gameOver && !paused && !gameFinished) {
            if (SettingsStore.musicOn) {
                SoundPlayer.stop(audio.clip);
            }
            // The final level shows only the final title, with empty lines, and returns before the
            // regular win screen.
            if (finalLevel) {
                // Transparent background
                g.drawImage(ImageAssets.transparent, 0, 0, Graphics.LEFT | Graphics.TOP);
                host.model.draw(g);
                // Final game win message
                drawMessage(g, Strings.finalWinTitle,
                        "",
                        "", "", "");
                g.setClip(0, 0, getWidth(), getHeight());
                AdBanner.configure(getWidth(), getHeight(), 2, getHeight());
                AdBanner.setAdSlot(Strings.adSlot);
                AdBanner.paintTop(g);
                AdBanner.paintBottom(g);
                return;
            }

            // Level completed - show win screen
            System.out.println("paint completed::" + levelCompleted);
            g.drawImage(ImageAssets.transparent, 0, 0, Graphics.LEFT | Graphics.TOP);
            host.model.draw(g);
            // The regular win message lists level, round score and the bonus from
            // checkLevelComplete. drawMessage adds the stars because levelCompleted is true.
            drawMessage(g, Strings.levelCompleteTitle,
                    Strings.levelLabel + level,
                    Strings.scoreLabel + roundScore,
                    Strings.bonusLabel + ":" + bonusScore, "");
            g.setClip(0, 0, getWidth(), getHeight());
            AdBanner.configure(getWidth(), getHeight(), 2, getHeight());
            AdBanner.setAdSlot(Strings.adSlot);
            AdBanner.paintTop(g);
            AdBanner.paintBottom(g);
        } else if (gameOver && !levelCompleted) {
            if (SettingsStore.musicOn) {
                SoundPlayer.stop(audio.clip);
            }
            g.drawImage(ImageAssets.transparent, 0, 0, Graphics.LEFT | Graphics.TOP);
            host.model.draw(g);
            // Game over screen
            drawMessage(g, Strings.gameOverTitle,
                    "",
                    Strings.levelLabel + level,
                    "", "");
            g.setClip(0, 0, getWidth(), getHeight());
            AdBanner.configure(getWidth(), getHeight(), 2, getHeight());
            AdBanner.setAdSlot(Strings.adSlot);
            AdBanner.paintTop(g);
            AdBanner.paintBottom(g);
        } else if (paused) {
            if (SettingsStore.musicOn) {
                SoundPlayer.stop(audio.clip);
            }
            g.drawImage(ImageAssets.transparent, 0, 0, Graphics.LEFT | Graphics.TOP);
            host.model.draw(g);
            // Paused screen
            drawMessage(g, Strings.pausedTitle,
                    "",
                    Strings.levelLabel + level,
                    "", "");
            g.setClip(0, 0, getWidth(), getHeight());
            AdBanner.configure(getWidth(), getHeight(), 2, getHeight());
            AdBanner.setAdSlot(Strings.adSlot);
            AdBanner.paintTop(g);
            AdBanner.paintBottom(g);
        } else if (gameFinished) {
            // Reached after an exit path set gameFinished, which needs totalScore above 500 past
            // level 5. host.model draws the confirm buttons that showOverlay set.
            g.drawImage(ImageAssets.transparent, 0, 0, Graphics.LEFT | Graphics.TOP);
            host.model.draw(g);
            // Score submission screen
            drawMessage(g, Strings.finishedTitle,
                    Strings.finishedSubtitle, "", "", "");
            g.setClip(0, 0, getWidth(), getHeight());
            AdBanner.configure(getWidth(), getHeight(), 2, getHeight());
            AdBanner.setAdSlot(Strings.adSlot);
            AdBanner.paintTop(g);
            AdBanner.paintBottom(g);
        }
    }

    /**
     * Main entity update and physics loop.
     * Moves entities, handles spawn patterns, runs level-specific behaviors.
     */
    private void updateEntities(Graphics g) {
        // The count is taken before the loop, so entities added by the spawn code later in this
        // call are first moved on the next frame. Each entity is drawn, then moved, so what
        // appears on screen lags its stored position by one step.
        int entityCount = entities.size();

        // Update all existing entities
        for (int i = 0; i < entityCount; i++) {
            Entity ent = (Entity) entities.elementAt(i);
            if (ent != null) {
                ent.draw(g);

                // Determine vertical movement speed
                if (ent.kind == 4 && ent.stuck == false) {
                    // Vertical step by kind: free-falling kind 4 uses heavySpeed and kinds 2 and 3
                    // their own speeds. Kind 8 moves one more than normalSpeed, stuck kind 4
                    // follows a level pattern, and every other kind uses normalSpeed.
                    ent.y += Difficulty.heavySpeed;
                } else if (ent.kind == 2) {
                    ent.y += Difficulty.speedTwo;
                } else if (ent.kind == 3) {
                    ent.y += Difficulty.speedThree;
                } else if (ent.kind == 8) {
                    ent.y += Difficulty.normalSpeed + 1;
                } else if (ent.kind == 4 && ent.stuck == true) {
                    // Special patterns for stuck heavy-type entities
                    if ((level >= 71 && level <= 80) || (level == 8) || (level == 16)) {
                        // Levels 71-80, 8 and 16 move stuck kind 4 on a circle. Levels 73-79 first
                        // set the shared parameters, which are not restored afterwards.
                        if (level == 73) {
                            radius = 20;
                        } else if (level == 74) {
                            angleStep = 10;
                            radius = 10;
                        } else if (level == 75) {
                            angleStep = 15;
                        } else if (level == 77) {
                            angleStep = 30;
                            verticalStep = 5;
                        } else if (level == 78 || level == 79) {
                            angleStep = 15;
                            verticalStep = 2;
                            if (level == 79) radius = 20;
                        }
                        // x += double narrows back to int. Trace with radius 10 and verticalStep
                        // 2: at angle 0, x gains 10 and y gains 2. At angle 90, x gains 0 and y
                        // changes by 2 - 10 = -8, so the entity loops while drifting down.
                        ent.x += radius * (Math.cos(Math.toRadians(angle)));
                        ent.y = (int) (ent.y + verticalStep - radius * Math.sin(Math.toRadians(angle)));
                        // angle is one field shared by every stuck entity and wraps to 0 once it
                        // reaches 360. Levels 77 and above add a further 2 pixels of fall per
                        // step.
                        angle += angleStep;
                        if (angle >= 360) angle = 0;
                        if (level >= 77) ent.y += 2;
                    } else if ((level >= 84 && level <= 86) || (level == 13)) {
                        // Horizontal back-and-forth between x=80 and x=180
                        if (ent.x >= 80 && !ent.turned && !ent.waiting && !ent.stuck) {
                            ent.x += 8;
                            if (ent.x >= 180) ent.turned = true;
                        } else if (!ent.waiting && !ent.stuck) {
                            ent.x -= 8;
                            if (ent.x <= 80) {
                                ent.turned = false;
                                ent.x = 80;
                            }
                        }
                        // Level 13's stuck entities fall at heavySpeed plus 5, while levels 84-86
                        // drop only 2 per frame.
                        if (level == 13) {
                            ent.y += Difficulty.heavySpeed + 5;
                        } else {
                            ent.y += 2;
                        }
                    } else if ((level >= 87 && level <= 90) || (level == 15)) {
                        // Levels 87-90 and 15 run swingEntity on the stuck entity, then drop it 2
                        // pixels.
                        swingEntity(ent);
                        ent.y += 2;
                    } else {
                        // Stuck kind 4 on any other level falls 5 pixels faster than free kind 4.
                        ent.y += Difficulty.heavySpeed + 5;
                    }
                } else {
                    ent.y += Difficulty.normalSpeed;
                }

                // Level-specific horizontal movement patterns
                if (level >= 27 && level < 31) {
                    // A second, independent pass chooses the sideways pattern from the level alone
                    // and applies it to every kind. Level 13 stuck entities therefore get both the
                    // vertical pattern above and bounceEntity.
                    moveEntity(ent);
                } else if (level >= 34 && level <= 36) {
                    bobEntity(ent);
                } else if (level >= 37 && level <= 40) {
                    // Swing within the left or right half of the screen
                    if (ent != null) {
                        // Levels 37-40 keep an entity in the half it first moves in. The
                        // right-half branch sets turnedBack, which later bars the left-half
                        // branch, and the left-half branch sets turned, which bars the right-half
                        // branch. Each sweeps 5 pixels per frame, from the middle to 225 on the
                        // right and from 15 to the middle on the left.
                        if (ent.x >= (getWidth() / 2) && !ent.turned && !ent.waiting && !ent.stuck) {
                            if (!ent.movingLeft) ent.x += 5;
                            else ent.x -= 5;
                            ent.turnedBack = true;
                            ent.frame++;
                            if (ent.x >= 225) {
                                ent.movingLeft = true;
                                ent.x = 225;
                                ent.frame = 0;
                            }
                            if (ent.x <= (getWidth() / 2)) {
                                ent.movingLeft = false;
                                ent.x = (getWidth() / 2);
                            }
                        } else if (!ent.turnedBack && !ent.waiting && !ent.stuck) {
                            if (!ent.movingLeft) ent.x += 5;
                            else ent.x -= 5;
                            ent.turned = true;
                            ent.frame++;
                            if (ent.x >= (getWidth() / 2)) {
                                ent.movingLeft = true;
                                ent.x = (getWidth() / 2);
                                ent.frame = 0;
                            }
                            if (ent.x <= 15) ent.movingLeft = false;
                        }
                    }
                } else if (level >= 41 && level <= 44) {
                    // Levels 41-44 and 9 call toggleFlash, which changes only the shared flashing
                    // flag and timer, never the entity's position.
                    toggleFlash(ent);
                } else if (level >= 45 && level <= 50) {
                    swingEntity(ent);
                } else if (level >= 61 && level <= 70) {
                    bounceEntity(ent);
                } else if (level == 7) {
                    bounceEntity(ent);
                }
                else if (level == 14 || level == 81 || level == 82 || level == 83) {
                    swingEntity(ent);
                } else if (level == 9) {
                    toggleFlash(ent);
                } else if (level == 10) {
                    swingEntity(ent);
                } else if (level == 11) {
                    bobEntity(ent);
                } else if (level == 12) {
                    moveEntity(ent);
                } else if (level == 13) {
                    bounceEntity(ent);
                }
            }
        }

        // Standard periodic spawning
        if (spawnTick % Difficulty.spawnInterval == 0) {
            // Burst mode: paired spawns with a center entity
            if ((wave > 12 && level > 8 && level <= 26 && level != 14 && level != 10) ||
                    (wave > 18 && level > 30 && level <= 44 && level != 35 && level != 36) ||
                    (wave > 12 && level > 56 && level <= 58)) {

                // Burst mode runs on levels 9-26 except 10 and 14 once wave passes 12. It also
                // runs on levels 31-44 except 35 and 36 once wave passes 18, and on levels 57-58
                // once it passes 12. burstStep is clamped back to 1 here before it is used.
                if (burstStep > 2) {
                    burstStep = 1; }
                // Entities are added only when wave is 15 or 16: two waiting entities of kind
                // burstStep << 2 at x=60 and x=180, and a random kind 0-3 at x=120. After the
                // wave-16 set, burstStep advances and wave restarts at 0, becoming 1 at the end of
                // this tick. heavySpeed is then held at 5 for the rest of the level, overriding
                // the table.
                if (wave == 15 || wave == 16) {
                    int type = burstStep << 2; // Cycle pattern
                    Entity e;

                    // Left and right pair
                    e = new Entity(this, 60, -5, type);
                    e.waiting = true;
                    entities.addElement(e);

                    e = new Entity(this, 180, -5, type);
                    e.waiting = true;
                    entities.addElement(e);

                    // Center entity
                    int cType = random.nextInt(4);
                    e = new Entity(this, 120, -5, cType);
                    entities.addElement(e);
                    if (wave == 16) {burstStep++;}
                    if (wave == 16) {wave = 0;}
                    Difficulty.heavySpeed = 5;
                }
                // Every burst-mode tick marks pairPending, even one that added nothing, so the
                // levels 2-14 stuck spawn waits.
                pairPending = true;
            } else if (level >= 16 && level <= 18) {
                // Levels 16-18 alternate between x=50 and x=200 with random kinds 0-3. Kind 4 is
                // forced on a left spawn once the run reaches 10, and on a right spawn at run 5.
                int spawnType = random.nextInt(4);
                Entity e;
                if (!toggleSpawn) {
                    if (spawnRun >= 10) {
                        spawnType = 4;
                        spawnRun = 0;
                    }
                    e = new Entity(this, 50, -5, spawnType);
                    entities.addElement(e);
                    toggleSpawn = true;
                    if (spawnCount % 283 == 0) {
                        e = new Entity(this, 200, -5, 4);
                        entities.addElement(e);
                        spawnCount = 0;
                    }
                    spawnRun++;
                } else {
                    if (spawnRun == 5) {
                        spawnType = 4;
                    }
                    e = new Entity(this, 200, -5, spawnType);
                    entities.addElement(e);
                    toggleSpawn = false;
                    if (spawnCount % 183 == 0) {
                        e = new Entity(this, 50, -5, 4);
                        entities.addElement(e);
                    }
                    spawnRun++;
                }
                spawnCount++;
                pairPending = false;
            } else if (level >= 61 && level <= 70) {
                // Levels 61-70 spawn two entities per tick at x=0 and x=250, swapping which random
                // kind takes which side on alternate ticks. Runs over 10 force kind 4 on one side:
                // run 11 the x=0 entity, run 12 and above the x=250 one, which also restarts the
                // run. A swapped tick at run 9 or 10 makes both kind 4.
                int type1 = random.nextInt(4);
                int type2 = random.nextInt(4);
                Entity e;
                if (!toggleSpawn) {
                    if (spawnRun > 10) {
                        if (spawnRun < 12) {
                            type1 = 4;
                        } else {
                            type2 = 4;
                            spawnRun = 0;
                        }
                    }
                    e = new Entity(this, 0, -5, type1);
                    entities.addElement(e);
                    e = new Entity(this, 250, -5, type2);
                    entities.addElement(e);
                    toggleSpawn = true;
                    spawnRun++;
                } else {
                    if (spawnRun == 10 || spawnRun == 9) {
                        type1 = 4;
                        type2 = 4;
                    }
                    e = new Entity(this, 250, -5, type1);
                    entities.addElement(e);
                    e = new Entity(this, 0, -5, type2);
                    entities.addElement(e);
                    toggleSpawn = false;
                    spawnRun++;
                }
                pairPending = false;
            } else {
                pairPending = false;
                // Default spawn: a random kind 0-3 at x 25 to 225. typeFourCounter forces kind 4
                // on every 10th standard spawn tick on levels up to 50, and every 5th from 51. On
                // level 22 those kind-4 entities start at the left edge.
                int kind = random.nextInt(4);

                if ((typeFourCounter >= 10 && level <= 50) || (typeFourCounter >= 5 && level >= 51)) {
                    kind = 4;
                    typeFourCounter = 0;
                }

                int x = random.nextInt(201) + 25;
                Entity e = new Entity(this, x, -5, kind);

                if (kind == 4 && level == 22) e.x = 0;

                entities.addElement(e);
            }

            // Special spawning rules for certain levels
            if ((!pairPending && specialCounter >= 10 && level >= 2 && level <= 14) ||
                    (specialCounter >= 20 && level >= 18 && level < 30) ||
                    (specialCounter >= 20 && level >= 34 && level <= 36) ||
                    (specialCounter >= 10 && level >= 61 && level <= 80) ||
                    (specialCounter >= 3 && level == 84) ||
                    (specialCounter >= 5 && level >= 85 && level <= 86) ||
                    (specialCounter >= 10 && level >= 87 && level <= 90)) {

                // Stuck kind-4 spawn at x 80 to 180 once specialCounter reaches the level's
                // threshold. The thresholds are 10 for levels 2-14 (only when no burst ran this
                // tick), 20 for 18-29 and 34-36, 10 for 61-80, 3 for 84, 5 for 85-86 and 10 for
                // 87-90. Levels 56-60 get the same spawn at 10 in the next branch, and no other
                // level spawns stuck entities.
                int x = random.nextInt(101) + 80;
                Entity e = new Entity(this, x, -5, 4);
                e.stuck = true;
                entities.addElement(e);
                specialCounter = 0;
                System.out.println("beeeeeeeeeeeeeeeee");
            } else if (specialCounter >= 10 && level > 55 && level <= 60) {
                int x = random.nextInt(101) + 80;
                Entity e = new Entity(this, x, -5, 4);
                e.stuck = true;
                entities.addElement(e);
                specialCounter = 0;
            }

            // Extra random cross-spawn
            if (Difficulty.spawnInterval >= 19 && level <= 60) {
                // Levels up to 60 whose spawnInterval is 19 or more add one more random kind 0-3
                // at x 30 to 225 on every standard spawn tick.
                int kind = random.nextInt(4);
                int x = random.nextInt(196) + 30;
                Entity e = new Entity(this, x, -5, kind);
                entities.addElement(e);
            }

            // The counters advance once per standard spawn tick and wrap: wave past 20,
            // typeFourCounter past 20 and specialCounter past 30 all return to 0. spawnTick goes
            // back to 2 and is incremented at the end, so the next check sees 3.
            specialCounter++;
            typeFourCounter++;
            wave++;
            if (wave > 20) wave = 0;
            if (typeFourCounter > 20) typeFourCounter = 0;
            if (specialCounter > 30) specialCounter = 0;

            spawnTick = 2;
        } else if (slowSpawnTick % 123 == 0) {
            // Kind 5 comes only on frames without a standard spawn, when slowSpawnTick is a
            // multiple of 123 and the seconds field reads 21 to 30. Outside that window the tick
            // keeps counting and tries again at the next multiple. A multiple of 123 also skips
            // the kind-6 check on that frame.
            if (secondsLeft < 31 && secondsLeft > 20) {
                int x = random.nextInt(201) + 25;
                Entity e = new Entity(this, x, -5, 5);
                entities.addElement(e);
                slowSpawnTick = 2;
            }
        } else if (specialSpawnTick % 234 == 0 && secondsLeft < 60 && secondsLeft > 55) {
            // Kind 6 needs specialSpawnTick at a multiple of 234 while the seconds field reads 56
            // to 59.
            int x = random.nextInt(201) + 25;
            Entity e = new Entity(this, x, -5, 6);
            entities.addElement(e);
            specialSpawnTick = 2;
        }

        // Life/Heart spawning late in the level
        if ((((Difficulty.totalMinutes) - minutesLeft == 1) || ((Difficulty.totalMinutes) - minutesLeft == 2)) && secondsLeft < 5 && !extraLifeSpawned) {
            // Kind 7 spawns once after one or two whole minutes have elapsed, when under 5 seconds
            // remain in the minute field. On a 2:20 level it comes at 1:04 and, after the flag
            // clears when seconds show 60, again at 0:04.
            int x = random.nextInt(201) + 25;
            Entity e = new Entity(this, x, -5, 7);
            entities.addElement(e);
            extraLifeSpawned = true;
        }
        if (secondsLeft == 60) {
            extraLifeSpawned = false;
        }

        // The three ticks advance once per frame that updateEntities runs, so spawning pauses
        // along with the game.
        spawnTick++;
        slowSpawnTick++;
        specialSpawnTick++;
    }

    /**
     * Levels 34-36 and 11: Bobbing movement (left-right oscillation).
     */
    private static void bobEntity(Entity ent) {
        // Inside the 15-225 band the entity moves 3 pixels per frame, using frame as a step
        // counter. It goes right from frame 0 until frame reaches 23, then left back to 0, a
        // 69-pixel sweep each way. An entity outside the band is nudged 3 pixels back in; one past
        // 225 also gets frame 24 and movingLeft so it heads left.
        if (ent == null) return;

        if (ent.x > 14 && ent.x < 226 && !ent.stuck) {
            if (ent.frame < 24 && !ent.movingLeft) {
                ent.x += 3;
                ent.frame++;
                if (ent.frame == 23) ent.movingLeft = true;
            } else if (!ent.stuck) {
                ent.x -= 3;
                ent.frame--;
                if (ent.frame == 0) ent.movingLeft = false;
            }
        } else if (ent.x < 15 && !ent.stuck) {
            ent.x += 3;
        } else if (ent.x > 225 && !ent.stuck) {
            ent.x -= 3;
            ent.frame = 24;
            ent.movingLeft = true;
        }
    }

    /**
     * Horizontal bounce between the screen edges with sprite rotation.
     */
    private void moveHorizontally(Entity ent) {
        // A third of the sprite width serves as the edge margin. Moving right adds 10 to x and 1
        // to y until x plus the margin reaches the screen width, which sets movingLeft and
        // TRANS_ROT90. Moving left takes 10 off x, setting TRANS_ROT90 on each step and
        // TRANS_MIRROR_ROT270 when x minus the margin reaches 0. Stuck or waiting entities stay
        // put.
        int halfWidth = ent.sprite.getWidth() / 3;

        if (ent.x + halfWidth < getWidth() && !ent.movingLeft && !ent.stuck && !ent.waiting) {
            ent.x += 10;
            ent.y += 1;
            if (ent.x + halfWidth < getWidth()) {
                return;
            }
            ent.movingLeft = true;
        } else {
            if (ent.x - halfWidth <= 0 || !ent.movingLeft || ent.stuck || ent.waiting) {
                return;
            }
            ent.x -= 10;
            if (ent.x - halfWidth <= 0) {
                ent.movingLeft = false;
                ent.sprite.setTransform(Sprite.TRANS_MIRROR_ROT270);
                return;
            }
        }
        ent.sprite.setTransform(Sprite.TRANS_ROT90);
    }

    /**
     * Toggle entity flash state for special levels.
     */
    private void toggleFlash(Entity ent) {
        // No entity is changed here; stuck and waiting entities only advance the timer. flashing
        // turns on when a qualifying call finds flashTimer at a multiple of 18 and off at the next
        // such call, each time restarting the count.
        if (!flashing && !ent.stuck && !ent.waiting) {
            if (flashTimer % 18 == 0) {
                flashing = true;
                flashTimer = 0;
            }
        } else if (!ent.stuck && !ent.waiting && flashTimer % 18 == 0) {
            flashing = false;
            flashTimer = 0;
        }
        flashTimer++;
    }

    /**
     * Move entity horizontally; on levels 27 and 28 only kind-4 entities move.
     */
    private void moveEntity(Entity ent) {
        // On levels 27 and 28 only kind-4 entities slide sideways. Levels 29, 30 and 12 move every
        // entity.
        if (level == 27 || level == 28) {
            if (ent.kind == 4) {
                moveHorizontally(ent);
            }
        } else {
            moveHorizontally(ent);
        }
    }

    /**
     * Levels where entities swing horizontally from one side to the other.
     */
    private void swingEntity(Entity ent) {
        // Two blocks run on every call. The first moves a left-half entity right by 5 until it
        // reaches the middle, sets turned, then moves it left to 15. The second takes an entity at
        // or past the middle that has not turned, sets turnedBack, and sweeps it between 225 and
        // the middle. Trace on a 240-wide screen: an entity starting at 130 runs 135 up to 225,
        // then down to 120; one starting at 100 runs to 120, then down to 15.
        if (ent != null) {
            // Left half
            if (ent.x <= (getWidth() / 2) && !ent.turned && !ent.turnedBack && !ent.waiting && !ent.stuck) {
                ent.x += 5;
                if (ent.x >= (getWidth() / 2)) {
                    ent.turned = true;
                }
            } else if (ent.turned && !ent.turnedBack && !ent.waiting && !ent.stuck) {
                ent.x -= 5;
                if (ent.x <= 15) {
                    ent.turned = false;
                }
            }

            // Right half
            if (ent.x >= (getWidth() / 2) && !ent.turned) {
                ent.turnedBack = true;
                ent.x += 5;
                if (ent.x >= 225) {
                    ent.x = 225;
                    ent.turned = true;
                }
            } else if (ent.turned && ent.turnedBack) {
                ent.x -= 5;
                if (ent.x <= (getWidth() / 2)) {
                    ent.turned = false;
                    ent.x = (getWidth() / 2);
                }
            }
        }
    }

    /**
     * Levels 61-70, 7 and 13: Entity movement bouncing between x=15 and x=225.
     */
    private static void bounceEntity(Entity ent) {
        // Moves right by 5 until x passes 225, so it can reach 230, then left by 5 until x is 15
        // or less. Stuck entities do not move. Starting at 220 the path is 225, 230, 225, and so
        // on down to 15, then 20.
        if (ent.x <= 225 && !ent.turned && !ent.stuck) {
            ent.x += 5;
            if (ent.x > 225) ent.turned = true;
        } else if (!ent.stuck) {
            ent.x -= 5;
            if (ent.x <= 15) ent.turned = false;
        }
    }

    /**
     * Render and animate kill effect sprites on entities.
     */
    private void drawSprites(Graphics g) {
        // Start sound on first frame of animation
        if (firstFrame) {
            // The clip starts once per animation: firstFrame is cleared here and set again when
            // the animation ends.
            if (SettingsStore.musicOn) {
                SoundPlayer.stop(audio.clip);
                SoundPlayer.play(audio.clip, 1);
            }
            firstFrame = false;
        }

        // Draw animation for each entity by type
        for (int i = 0; i < entities.size(); i++) {
            Entity ent = (Entity) entities.elementAt(i);
            // Every dead kind 0-3 entity is painted with its kind's sprite centred on it, all
            // sharing spriteFrame. Kills made while an animation runs join it at its current
            // frame.
            if (!ent.alive && ent.kind == 0) {
                spriteFrames[0].defineReferencePixel(spriteFrames[0].getWidth() / 2, spriteFrames[0].getHeight() / 2);
                spriteFrames[0].setRefPixelPosition(ent.x, ent.y);
                spriteFrames[0].setFrame(spriteFrame);
                spriteFrames[0].paint(g);
            } else if (!ent.alive && ent.kind == 1) {
                spriteFrames[1].defineReferencePixel(spriteFrames[1].getWidth() / 2, spriteFrames[1].getHeight() / 2);
                spriteFrames[1].setRefPixelPosition(ent.x, ent.y);
                spriteFrames[1].setFrame(spriteFrame);
                spriteFrames[1].paint(g);
            } else if (!ent.alive && ent.kind == 2) {
                spriteFrames[2].defineReferencePixel(spriteFrames[2].getWidth() / 2, spriteFrames[2].getHeight() / 2);
                spriteFrames[2].setRefPixelPosition(ent.x, ent.y);
                spriteFrames[2].setFrame(spriteFrame);
                spriteFrames[2].paint(g);
            } else if (!ent.alive && ent.kind == 3) {
                spriteFrames[3].defineReferencePixel(spriteFrames[3].getWidth() / 2, spriteFrames[3].getHeight() / 2);
                spriteFrames[3].setRefPixelPosition(ent.x, ent.y);
                spriteFrames[3].setFrame(spriteFrame);
                spriteFrames[3].paint(g);
            }
        }

        spriteFrame++;

        // Animation complete - clean up
        if (spriteFrame > spriteFrames[0].getFrameSequenceLength() - 1 ||
                spriteFrame > spriteFrames[1].getFrameSequenceLength() - 1 ||
                spriteFrame > spriteFrames[2].getFrameSequenceLength() - 1 ||
                spriteFrame > spriteFrames[3].getFrameSequenceLength() - 1) {
            // The animation ends once spriteFrame passes the shortest of the four sequences; with
            // three-frame sheets that takes three paints.
            spriteFrame = 0;
            spriteAnimating = false;
            firstFrame = true;

            // Remove killed entities
            for (int i = 0; i < entities.size(); i++) {
                Entity ent = (Entity) entities.elementAt(i);
                // After each removal i becomes -1, so the loop's increment restarts the scan at 0.
                // Only kinds below 4 are removed; dead kind-4 and kind-8 entities are left for
                // their own animations.
                if (!ent.alive && ent.kind < 4) {
                    entities.removeElementAt(i);
                    i = -1;
                }
            }
        }
    }

    /**
     * Render bomb explosion animation.
     */
    private void drawBombAnimation(Graphics g) {
        for (int i = 0; i < entities.size(); i++) {
            Entity ent = (Entity) entities.elementAt(i);
            // Dead kind-8 entities get the 11-frame explosion. A tapped kind 8 is still alive
            // while it cracks, so the first frames here paint nothing. Once the three crack frames
            // mark it dead, the explosion shows from whatever bombFrame has reached.
            if (!ent.alive && ent.kind == 8) {
                bombAnimating = true;
                spriteFrames[4].defineReferencePixel(spriteFrames[4].getWidth() / 2, spriteFrames[4].getHeight() / 2);
                spriteFrames[4].setRefPixelPosition(ent.x, ent.y);
                spriteFrames[4].setFrame(bombFrame);
                spriteFrames[4].paint(g);
            }
        }

        bombFrame++;

        // When the explosion ends, the first dead kind-8 entity found is removed, unless the level
        // is already complete. The round then ends as game over: the overlay is shown, the timer
        // stops and levelEnded is set.
        if (bombFrame > spriteFrames[4].getFrameSequenceLength() - 1) {
            bombFrame = 0;
            bombAnimating = false;

            // Trigger game over if player hasn't completed objective
            for (int i = 0; i < entities.size(); i++) {
                Entity ent = (Entity) entities.elementAt(i);
                if (!ent.alive && !levelCompleted && ent.kind == 8) {
                    entities.removeElementAt(i);
                    gameOver = true;
                    repaint();
                    host.model.showOverlay(ImageAssets.dialogBox, ImageAssets.gameOverButtons, 0, getWidth(), 0, getHeight());
                    stopTimer();
                    levelEnded = true;
                    System.out.println("in bomanim........................");
                    return;
                }
            }
        }
    }

    /**
     * Render type-4 enemy kill animation.
     */
    private void drawTypeFourAnimation(Graphics g) {
        // Plays the three-frame kind-4 death sheet over every dead kind-4 entity, then removes
        // them all unless the level is complete.
        for (int i = 0; i < entities.size(); i++) {
            Entity ent = (Entity) entities.elementAt(i);
            if (!ent.alive && ent.kind == 4) {
                typeFourAnimating = true;
                spriteFrames[5].defineReferencePixel(spriteFrames[5].getWidth() / 2, spriteFrames[5].getHeight() / 2);
                spriteFrames[5].setRefPixelPosition(ent.x, ent.y);
                spriteFrames[5].setFrame(typeFourFrame);
                spriteFrames[5].paint(g);
            }
        }

        typeFourFrame++;

        if (typeFourFrame > spriteFrames[5].getFrameSequenceLength() - 1) {
            typeFourFrame = 0;
            typeFourAnimating = false;

            // Remove dead entities
            for (int i = 0; i < entities.size(); i++) {
                Entity ent = (Entity) entities.elementAt(i);
                if (!ent.alive && !levelCompleted && ent.kind == 4) {
                    entities.removeElementAt(i);
                    // As in drawSprites, the scan restarts after each removal.
                    i = -1;
                }
            }
        }
    }

    /**
     * Render crack animation on tapped kind-8 entities.
     */
    private void drawCrackAnimation(Graphics g) {
        for (int i = 0; i < entities.size(); i++) {
            Entity ent = (Entity) entities.elementAt(i);
            if (ent.cracking) {
                crackSprite.defineReferencePixel(crackSprite.getWidth() / 2, crackSprite.getHeight() / 2);
                // crackOffset grows by 2 for each cracking entity on each paint, so two cracking
                // entities make the sprite rise 4 pixels per frame.
                crackSprite.setRefPixelPosition(ent.x, ent.y - crackOffset);
                crackSprite.setFrame(crackFrame);
                crackSprite.paint(g);
                crackOffset += 2; // Move up during animation
            }
        }

        crackFrame++;

        if (crackFrame > crackSprite.getFrameSequenceLength() - 1) {
            // After the three crack frames, each cracking entity becomes dead and spriteAnimating
            // restarts the kill cycle, which plays the sound. drawSprites paints only kinds 0-3,
            // so a dead kind 8 is shown by drawBombAnimation instead.
            crackFrame = 0;
            crackAnimating = false;

            // End cracking and start the kill animation
            for (int i = 0; i < entities.size(); i++) {
                Entity ent = (Entity) entities.elementAt(i);
                if (ent.cracking) {
                    ent.cracking = false;
                    ent.alive = false;
                    spriteAnimating = true;
                    System.out.println("crack333333333333333333333333333333333333");
                    crackOffset = 0;
                    i = -1;
                }
            }
        }
    }

    /**
     * Persist level score and unlocked levels to RMS.
     */
    private void saveScore(int lvl) {
        // Level 1 is never saved. The next-level and exit paths call this after incrementing
        // level, so the stored number is the level just reached; replay and final-win paths pass
        // the current level. Callers update Progress.bestScores before calling.
        if (lvl > 1) {
            host.progress.saveScore(true, lvl, 0, levelUnlocked, totalScore, "Ant Crusher");
            System.out.println("RMS writing............>>>>>>>>>>>>>>>>");
        }
    }

    /**
     * Timer tick handler - manages the countdown.
     */
    protected final void onTick(int tick) {
        // Ten ticks make one countdown second. Trace from 1:01: the next step gives minutes 0 and
        // seconds 60. Stepping from 0:01 to 0:00 ends the round as game over and stops the timer.
        tickCounter++;

        // Countdown timer
        if (tickCounter % 10 == 0) {
            secondsLeft -= 1;

            if (minutesLeft == 0 && secondsLeft == 0) {
                minutesLeft = 0;
                secondsLeft = 0;
                gameOver = true;
                host.model.showOverlay(ImageAssets.dialogBox, ImageAssets.gameOverButtons, 0, getWidth(), 0, getHeight());
                stopTimer();
            } else if (secondsLeft == 0) {
                minutesLeft -= 1;
                secondsLeft = 60;
            }

            tickCounter = 0;
        }
    }

    /**
     * Handle pointer press (tap/drag).
     * Detects entity collisions for selection and scoring.
     */
    protected final void pointerPressed(int x, int y) {
        // Gameplay input
        if (!paused && !gameOver && !levelCompleted && !finalLevel && !gameFinished && !levelEnded) {
            // During play, a press in the bottom banner strip only marks the bottom ad as pressed;
            // a release in the same strip opens it.
            if (y > getHeight() - AdBanner.bottomHeight() && y < getHeight()) {
                if (AdBanner.hasBottomAd()) {
                    AdBanner.setBottomPressed(true);
                    AdBanner.setTopPressed(false);}
            } else {
                showingPopup = false;

                // gainedScore and penaltyScore collect all points from this tap, including
                // overlapped entities, and are netted once at the end.
                int penaltyScore = 0, gainedScore = 0;
                int popupX = 0, popupY = 0;
                boolean found = false;

                // Check all entities for collision with press point
                for (int i = 0; i < entities.size(); i++) {
                    Entity ent = (Entity) entities.elementAt(i);
                    if (ent == null) continue;

                    // Entities are positioned by their centre, so the hit box is the sprite's full
                    // width and height around (x, y). Only the first entity hit is handled; the
                    // loop breaks after scoring it.
                    if (x >= (ent.x - (ent.sprite.getWidth() / 2)) &&
                            x <= (ent.x + (ent.sprite.getWidth() / 2)) &&
                            y >= (ent.y - (ent.sprite.getHeight() / 2)) &&
                            y <= (ent.y + (ent.sprite.getHeight() / 2))) {

                        found = true;
                        popupX = ent.x;
                        popupY = ent.y;

                        // Kind-8 entities start the crack animation
                        if (ent.kind == 8) {
                            ent.cracking = true;
                            crackAnimating = true;
                        } else {
                            ent.alive = false;
                            if (ent.kind == 7) found = false;
                        }

                        // Check collision with other entities
                        for (int j = 0; j < entities.size(); j++) {
                            Entity other = (Entity) entities.elementAt(j);
                            if (other == null) continue;

                            // Entities that overlap the tapped one and are still alive are
                            // taken down with it and scored the same way.
                            if (other.alive) {
                                // Before each test, the tapped sprite's collision box is redefined
                                // to start 5 pixels in from its top-left corner. collidesWith with
                                // pixelLevel false compares these boxes, not pixels.
                                ent.sprite.defineCollisionRectangle(5, 5, ent.sprite.getWidth() - 5, ent.sprite.getHeight() - 5);

                                if (other.sprite.collidesWith(ent.sprite, false)) {
                                    if (other.kind == 8) {
                                        other.cracking = true;
                                        crackAnimating = true;
                                    } else {
                                        other.alive = false;

                                        if (other.kind < 4) {
                                            spriteAnimating = true;
                                            if (other.kind == 1) {
                                                // Kind 1 and kind 4 are penalties (5 and 50)
                                                // collected in penaltyScore; other kinds add to
                                                // gainedScore.
                                                penaltyScore += 5;
                                                lastDirection = 2;
                                            } else {
                                                gainedScore += 10;
                                                lastDirection = 0;
                                            }
                                        } else if (other.kind == 4) {
                                            typeFourAnimating = true;
                                            penaltyScore += 50;
                                        } else if (other.kind == 8) {
                                            bombAnimating = true;
                                        } else if (other.kind == 5 || other.kind == 6 || other.kind == 7) {
                                            // The next entity moves into slot j, so j is read again.
                                            entities.removeElementAt(j--);
                                            if (other.kind == 5) {
                                                gainedScore += 10;
                                            } else if (other.kind == 6) {
                                                gainedScore += 20;
                                            } else if (other.kind == 7) {
                                                // An overlapped kind 7 adds a life just as a tapped
                                                // one does.
                                                lives = lives + 1;
                                            }
                                            lastDirection = 0;
                                        }

                                        if (other.kind != 7) {
                                            found = true;
                                        }
                                    }
                                    System.out.println("collidewithhhhhhhhhhhhhhhhh");
                                }
                            }
                        }

                        // Handle main entity destruction
                        if (ent.kind == 5) {
                            // The tapped entity's own points: kind 5 gives 10, kind 6 gives 20 and
                            // kind 4 costs 50. Kind 7 gives a life, kind 1 costs 5, and every
                            // other kind, including kind 8, gives 10.
                            gainedScore += 10;
                            lastDirection = 0;
                        } else if (ent.kind == 6) {
                            gainedScore += 20;
                            lastDirection = 0;
                        } else if (ent.kind == 4) {
                            penaltyScore += 50;
                        } else if (ent.kind == 7) {
                            lives = lives + 1;
                            lastDirection = 0;
                        } else if (ent.kind == 1) {
                            penaltyScore += 5;
                        } else {
                            gainedScore += 10;
                            lastDirection = 0;
                        }

                        // Trigger animations
                        if (ent.kind < 4) {
                            // Kinds 0-4 stay in the list while their death animation plays. A
                            // tapped kind 8 also starts the explosion, which later ends the round.
                            // Kinds 5-7 have no death animation and are removed at once, with the
                            // tap sound.
                            spriteAnimating = true;
                        } else if (ent.kind == 4) {
                            typeFourAnimating = true;
                        } else if (ent.kind == 8) {
                            bombAnimating = true;
                        } else if (ent.kind == 5 || ent.kind == 6 || ent.kind == 7) {
                            // An entity removed above may sit before the tapped one, so it is
                            // removed by reference.
                            entities.removeElement(ent);
                            if (SettingsStore.musicOn) {
                                SoundPlayer.stop(audio.clip);
                                SoundPlayer.play(audio.clip, 1);
                            }
                        }

                        // Calculate score delta
                        if (gainedScore > penaltyScore) {
                            // Netting: a tap on kind 0 that also takes down a kind 4 gives 10
                            // against 50, so roundScore falls by 40 and lastDirection is 2. Equal
                            // totals, such as 0 and 0 for a lone kind 7, count as a drop of 0.
                            gainedScore -= penaltyScore;
                            lastDirection = 0;
                        } else {
                            gainedScore = penaltyScore - gainedScore;
                            lastDirection = 2;
                        }

                        // Apply score change
                        if (lastDirection == 2) {
                            roundScore -= gainedScore;
                        } else {
                            roundScore += gainedScore;
                        }

                        System.out.println("pessed speeddddddddddddddddddd....");
                        break;
                    }
                }

                // Show score popup if collision detected
                if (found) {
                    // The net points are split into decimal digits, most significant first, so 40
                    // becomes {4, 0}. A net of 0 yields an empty array. scorePopup places the
                    // digits at the tapped entity's centre.
                    showingPopup = true;
                    Vector digitVec = new Vector();
                    int temp = gainedScore;

                    while (temp > 0) {
                        int digit = temp % 10;
                        digitVec.addElement(String.valueOf(digit));
                        temp /= 10;
                    }

                    int[] numDisplay = new int[digitVec.size()];
                    int idx = 0;

                    for (int i = digitVec.size() - 1; i >= 0; i--) {
                        numDisplay[idx] = Integer.parseInt(digitVec.elementAt(i).toString());
                        idx++;
                    }

                    scorePopup.setLayout(popupX, popupY, numDisplay);
                    System.out.println("points" + gainedScore);
                }
            }

            // Reset menu selection
            if (host.model.selectedIndex > 0 || host.model.hoverIndex > 0) {
                host.model.selectedIndex = 0;
                host.model.hoverIndex = 0;
            }
            System.out.println("pointer pressed");
            return;
        }

        // Level completed / game over / paused states
        if (levelCompleted || gameOver || finalLevel || paused || gameFinished) {
            // Outside play, the press goes to host.model first. Presses in the top or bottom
            // banner strip also mark that ad as pressed, so the release can open it.
            host.model.pointerPressed(x, y);

            if (y > 0 && y < (AdBanner.topHeight())) {
                if (AdBanner.hasTopAd()) {
                    AdBanner.setTopPressed(true);
                    AdBanner.setBottomPressed(false);
                }
            } else if (y > getHeight() - AdBanner.bottomHeight() && y < getHeight()) {
                if (AdBanner.hasBottomAd()) {
                    AdBanner.setBottomPressed(true);
                    AdBanner.setTopPressed(false);
                }
            }
            repaint();
        }
    }

    /**
     * Handle pointer release (tap).
     * Processes menu button taps and state transitions.
     */
    protected final void pointerReleased(int x, int y) {
        // Handle game screen touches (pause button, etc.)
        if (!(paused || gameOver || levelCompleted || finalLevel || gameFinished || levelEnded)) {
            // The bottom ad opens only if the press also began in the strip and set bottomPressed.
            if (y > getHeight() - AdBanner.bottomHeight() && y < getHeight() && AdBanner.bottomPressed) {
                AdBanner.openBottomAd();
                AdBanner.setBottomPressed(false);
            }

            // Pause button
            System.out.println(" x>==" + (getWidth() - ImageAssets.pause.getWidth()) + "  x<==" + (getWidth()) + "  y<==" + ImageAssets.pause.getHeight());
            // The pause button is the pause image's area at the top-right corner, with exclusive
            // bounds. Pausing stops the timer and shows the pause buttons when music is on, or the
            // sound-toggle buttons when it is off.
            if (x > getWidth() - ImageAssets.pause.getWidth() && x < getWidth() && y > 0 && y < ImageAssets.pause.getHeight()) {
                System.out.println("high................" + ImageAssets.pause.getHeight() + "::" + y + "::" + x);
                paused = true;
                stopTimer();
                host.model.pointerReleased(x, y);
                if (SettingsStore.musicOn) {
                    host.model.showOverlay(ImageAssets.dialogBox, ImageAssets.pauseButtons, 0, getWidth(), 0, getHeight());
                } else {
                    host.model.showOverlay(ImageAssets.dialogBox, ImageAssets.soundToggleButtons, 0, getWidth(), 0, getHeight());
                }
                repaint();
                return;
            }
        } else if (levelCompleted || gameOver || finalLevel || paused || gameFinished) {
            // Process overlay menu taps
            System.out.println(levelCompleted + "::" + gameOver + "::" + finalLevel + "::" + paused + "::" + gameFinished + "::" + host.model.pressedIndex);
            // A release in a banner strip only opens the matching ad. Anything else goes to
            // host.model, whose pressedIndex is then read as the chosen button.
            if (y > 0 && y < (AdBanner.topHeight())) {
                if (AdBanner.topPressed) {
                    AdBanner.openTopAd();
                    AdBanner.setTopPressed(false);
                }
            } else if (y > getHeight() - AdBanner.bottomHeight() && y < getHeight()) {
                if (AdBanner.bottomPressed) {
                    AdBanner.openBottomAd();
                    AdBanner.setBottomPressed(false);
                }
            } else {
                host.model.pointerReleased(x, y);
                int act = host.model.pressedIndex;

                // Pause menu options
                if (!(levelCompleted || gameOver || gameFinished) && paused) {
                    // Pause menu: 0 resumes, 1 flips the music setting and resumes, 2 exits.
                    // startTimer does nothing while a timer runs, so the repeated calls in the
                    // sound branch start only one.
                    if (act == 0) {
                        // Resume
                        startTimer();
                        paused = false;
                    } else if (act == 1) {
                        // Toggle sound
                        try {
                            // If loading or saving the setting throws, the stack trace is printed
                            // and the game still resumes below.
                            recordStore.loadSetting();
                            if (SettingsStore.musicOn) {
                                recordStore.saveSetting(false);
                            } else {
                                recordStore.saveSetting(true);
                            }
                            recordStore.loadSetting();
                            startTimer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startTimer();
                        paused = false;
                    } else if (act == 2) {
                        // Exit
                        stopTimer();
                        // Exiting offers score submission only when totalScore is above 500 and
                        // the level is past 5; otherwise it returns to the main menu.
                        if (totalScore > 500 && level > 5) {
                            gameFinished = true;
                            paused = false;
                            host.model.showOverlay(ImageAssets.dialogBox, ImageAssets.confirmButtons, 0, getWidth(), 0, getHeight());
                        } else {
                            host.showMainMenu();
                        }
                    }
                } else if (!(gameOver || gameFinished || paused) && levelCompleted) {
                    // Win screen options
                    if (finalLevel) {
                        // Final-level win: 0 replays level 90 with roundScore reset to totalScore,
                        // so the bonus is not added to the total. 1 adds roundScore plus
                        // bonusScore to the total, marks level 90 unlocked and exits.
                        if (act == 0) {
                            // Play again
                            finalLevel = false;
                            roundScore = totalScore;
                            // bestScores keeps the highest star count for each level, at index
                            // level-1.
                            if (Progress.bestScores[level - 1] < stars) {
                                Progress.bestScores[level - 1] = stars;
                            }
                            saveScore(level);
                            startLevel();
                        } else if (act == 1) {
                            // Exit after final win
                            finalLevel = false;
                            totalScore = roundScore + bonusScore;
                            levelUnlocked[level - 1] = true;
                            if (Progress.bestScores[level - 1] < stars) {
                                Progress.bestScores[level - 1] = stars;
                            }
                            saveScore(level);
                            stopTimer();
                            if (totalScore > 500 && level > 5) {
                                gameFinished = true;
                                levelCompleted = false;
                                System.out.println("SUBMIT SCORE>>>>>>>>>>>>>>");
                                host.model.showOverlay(ImageAssets.dialogBox, ImageAssets.confirmButtons, 0, getWidth(), 0, getHeight());
                            } else {
                                host.showMainMenu();
                            }
                        }
                    } else {
                        // Regular level complete options
                        if (act == 0) {
                            // Next level
                            totalScore = roundScore + bonusScore;
                            if (Progress.bestScores[level - 1] < stars) {
                                Progress.bestScores[level - 1] = stars;
                            }
                            // level is incremented before unlocking, so levelUnlocked[level - 1]
                            // now refers to the new level.
                            level++;
                            levelUnlocked[level - 1] = true;
                            saveScore(level);
                            System.out.println("SUBMIT SCORE RRRRRRRRRRRRRRRRRR");
                            startLevel();
                        } else if (act == 1) {
                            // Replay level
                            roundScore = totalScore;
                            // Replay unlocks the next level's slot (index level) without moving to
                            // it, and keeps the old total.
                            levelUnlocked[level] = true;
                            if (Progress.bestScores[level - 1] < stars) {
                                Progress.bestScores[level - 1] = stars;
                            }
                            saveScore(level);
                            startLevel();
                        } else if (act == 2) {
                            // Exit
                            totalScore = roundScore + bonusScore;
                            if (Progress.bestScores[level - 1] < stars) {
                                Progress.bestScores[level - 1] = stars;
                            }
                            // Exit adds the score to the total and unlocks the next level as the
                            // next-level choice does, then offers submission or returns to the
                            // menu.
                            level++;
                            levelUnlocked[level - 1] = true;
                            saveScore(level);
                            stopTimer();
                            if (totalScore > 500 && level > 5) {
                                gameFinished = true;
                                levelCompleted = false;
                                host.model.showOverlay(ImageAssets.dialogBox, ImageAssets.confirmButtons, 0, getWidth(), 0, getHeight());
                            } else {
                                host.showMainMenu();
                            }
                        }
                    }
                } else if (!levelCompleted && gameOver && !gameFinished && !paused) {
                    // Game over options
                    if (act == 0) {
                        // Retry
                        roundScore = totalScore;
                        // Game over: retry restarts the same level from the carried total,
                        // dropping this round's points. Exit resets roundScore the same way before
                        // offering submission.
                        startLevel();
                    } else if (act == 1) {
                        // Exit
                        roundScore = totalScore;
                        stopTimer();
                        if (totalScore > 500 && level > 5) {
                            gameFinished = true;
                            gameOver = false;
                            System.out.println("SUBMIT SCORE>>>>>>>>>>>>>>");
                            host.model.showOverlay(ImageAssets.dialogBox, ImageAssets.confirmButtons, 0, getWidth(), 0, getHeight());
                        } else {
                            host.showMainMenu();
                        }
                    }
                } else if (!levelCompleted && !gameOver && gameFinished && !paused) {
                    // Score submission options
                    System.out.println("inscoreeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
                    if (act == 0) {
                        // Submit score
                        scoreStore.addScore(totalScore);
                        stopTimer();
                    } else if (act == 1) {
                        // Exit without submit
                        saveScore(level);
                        stopTimer();
                        host.showMainMenu();
                    }
                }
            }

            // Any release in an end state clears both ad press flags, so a press and its release
            // must land on the same strip to open an ad.
            AdBanner.setBottomPressed(false);
            AdBanner.setTopPressed(false);
            repaint();
        }
    }


    /**
     * Canvas shown - restart the timer.
     */
    protected final void showNotify() {
        // Starts the timer whenever the canvas becomes visible; startTimer does nothing if one
        // already runs.
        startTimer();
        super.showNotify();
    }

    /**
     * Canvas hidden - stop the timer and the sound.
     */
    protected final void hideNotify() {
        // Hiding the canvas stops the countdown and the music clip.
        stopTimer();
        if (SettingsStore.musicOn) {
            SoundPlayer.stop(audio.clip);
        }
        super.hideNotify();
    }

    /**
     * Start the game timer.
     */
    private void startTimer() {
        // A cancelled java.util.Timer cannot take new tasks, so each start builds a new Timer. The
        // task first runs after 200 ms, then every 100 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GameTickTask(this, this), 200, 100);
        }
    }

    public final void stopTimer() {
        // Clearing the field after cancel lets the next startTimer create a fresh timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Periodically asks the ad banner for new ads.
     */
    public final void refreshAds() {
        // The first request comes on the 300th call, then every 300 calls after it; any multiple
        // of 300 already passes the > 20 test.
        adRequestTick++;
        if (adRequestTick > 20 && adRequestTick % 300 == 0) {
            System.out.println("---In GameCanvas Requesting for updated Ads----");
            AdBanner.requestAds();
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  State query methods
    // ═══════════════════════════════════════════════════════════════════
    static boolean isLevelCompleted(GameCanvas gc) { return gc.levelCompleted; }
    /**
     * Static package-level readers of private flags, for code outside this class that needs the
     * round state.
     */
    static boolean isGameOver(GameCanvas gc) { return gc.gameOver; }
    static boolean isPaused(GameCanvas gc) { return gc.paused; }
    static boolean isGameFinished(GameCanvas gc) { return gc.gameFinished; }

    /**
     * Check if level has been completed (score target reached).
     */
    static void checkLevelComplete(GameCanvas gc) {
        // Runs only once roundScore reaches Difficulty.targetScore, which includes the carried
        // total. Stars are 3 for two or more lives, 2 for one and 1 for none. The life bonus is
        // 30, 50 or 100 for one, two or three-plus lives, and nothing at zero.
        if (gc.roundScore < Difficulty.targetScore)
            return;

        gc.levelCompleted = true;
        gc.levelEnded = true;
        gc.stars = 1;
        if (gc.lives >= 2) {
            gc.stars += 2;
        } else if (gc.lives == 1) {
            gc.stars += 1;
        }
        if (gc.lives == 1) {
            gc.bonusScore += 30;
        } else if (gc.lives == 2) {
            gc.bonusScore += 50;
        } else if (gc.lives >= 3) {
            gc.bonusScore += 100;
            System.out.println("Bonussssssssssssssssssss");
        }

        // The time bonus of 50 needs minutesLeft to be neither 0 nor the starting minutes: at
        // least one minute gone and at least one left. A one-minute level such as level 1 can
        // never earn it.
        if ((Difficulty.totalMinutes - gc.minutesLeft) != Difficulty.totalMinutes && Difficulty.totalMinutes != gc.minutesLeft) {
            gc.bonusScore += 50;
        }

        System.out.println("level completed");

        // finalLevel switches the overlay to winButtons and sends pointerReleased to the
        // final-win branch, which never increments level.
        if (level == 90) {
            gc.finalLevel = true;
        }

        if (gc.levelCompleted && !gc.finalLevel) {
            // Regular wins show pauseMenuButtons, whose indexes 0-2 pointerReleased reads as next,
            // replay and exit. The final win shows winButtons, read as play again and exit.
            gc.host.model.showOverlay(ImageAssets.dialogBox, ImageAssets.pauseMenuButtons, 0, gc.getWidth(), 0, gc.getHeight());
        } else if (gc.finalLevel && gc.levelCompleted) {
            gc.host.model.showOverlay(ImageAssets.dialogBox, ImageAssets.winButtons, 0, gc.getWidth(), 0, gc.getHeight());
        }

        if (SettingsStore.musicOn) {
            SoundPlayer.stop(gc.audio.clip);
            SoundPlayer.play(gc.audio.clip, 1);
        }
    }

    // ────── Level unlock tracking ──────
    private boolean[] levelUnlocked;
}
