package game;

public class LevelRecord {

    public int targetScore;
    public int targetTime;
    public int bestScore = 0;
    /**
     * The large start value lets setBestTime's lower-wins rule accept the first recorded time.
     */
    public int bestTime = 3600000;
    public int rating = 0;
    /** Divisor of BlockBoard's level-clear value 1 / timeScale * 1000 * lives; not saved. */
    public float timeScale = 1f;

    public LevelRecord() { }
}
