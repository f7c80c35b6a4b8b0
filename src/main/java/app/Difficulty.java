package app;

/**
 * The current level's speeds, spawn interval, target and clock, set by GameCanvas.startLevel.
 */
final class Difficulty {

    static int normalSpeed;
    static int heavySpeed;
    static int spawnInterval;
    static int targetScore;
    static int speedTwo;
    static int speedThree;
    static int totalMinutes;
    static int totalSeconds;
}
