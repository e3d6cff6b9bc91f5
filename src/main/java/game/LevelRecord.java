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

    public LevelRecord() { }
}
