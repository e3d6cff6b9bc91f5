package game;

/**
 * Static counters of the current run, shown by the HUD and the result screens; reset() at
 * each level start.
 */
public class Labels {
    public static int score;
    public static int lives;
    public static int lostCount;
    public static int elapsedMs;
    public static int remainingMs;
    public static int elapsedSeconds;
    public static int survivalSeconds;
    /** Set when a power-up is caught. */
    public static boolean dirty;

    public static void reset() {
        dirty = false;
        remainingMs = 0;
        survivalSeconds = 0;
        elapsedMs = 0;
        lostCount = 0;
        score = 0;
        lives = 5;
        elapsedSeconds = 0;
    }
}
