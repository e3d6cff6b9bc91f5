/*
 * Holds the player's career as static state: per-level records, powerup levels with their cost and
 * weight tables, upgrade counters, points, progress, rank tables, player strings and mode flags.
 * resetAll builds a fresh career, load restores one from the "UserCareer" record store, and save
 * writes it back in exactly the same field order. loadParams fills the cost and weight tables and
 * the tuning values from a resource. Because every field is static, all callers share one career.
 * The levels entries must exist before load, save, totalStars or the per-level accessors run, and
 * resetAll is what creates them.
 */
package game;

import app.graphics.Vector2;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import platform.RecordStorage;
import platform.ResourceLoader;

// Career / meta-progression — player identity, stars, powerup upgrades and mode flags

public class Career {

    public static final int BASE_COST = 20;
    public static final int BASE_TIME = 65;
    public static final int[] TIER_SIZES = {2, 2, 3, 3, 4, 4, 5, 6, 7};

    public static final int MODE_NONE  = 0;
    public static final int MODE_ONE   = 1;
    public static final int MODE_TWO   = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR  = 4;
    public static final int MODE_FIVE  = 5;
    public static final int MODE_SIX   = 6;
    public static final int MODE_SEVEN = 7;
    public static final int MODE_EIGHT = 8;

    // --- global flags ---
    public static boolean musicOn = true;
    public static boolean sfxOn   = true;

    /**
     * Both start at -1, the value resetAll restores, and they are the first two ints of the saved
     * record.
     */
    public static int currentLevel  = -1;
    public static int highestLevel  = -1;

    public static final int LEVEL_COUNT = 36;

    /**
     * Holds one int per level and is written last in the saved record. resetAll and load each
     * replace the whole array.
     */
    public static int[]  levelFlags = new int[LEVEL_COUNT];
    /**
     * Sizes modeUnlocked, but load and save loop over a fixed 3, so the saved layout only matches
     * while this stays 3.
     */
    public static final int MODE_COUNT = 3;

    // --- upgrade costs, unlock flags and upgrade values per powerup ---
    public static int[][] levelCosts    = {   {0,2,3,5,8},   {0,2,3,5,8},  {0,2,3,5,8},{0,2,3,5,8},  {0,2,3,5,8},
                                              {0,2,3,5,8},  {0,2,3,5,8}, {0,2,3,5,8},  {0,2,3,5,8}, {0,2,3,5,8}};
    /**
     * Each entry is one saved boolean, so the length of this array and of levelCompleted (11 each)
     * fixes the record layout.
     */
    public static boolean[] levelUnlocked  = {true,true,true,true,true,true,true,true,true,true,true};
    public static boolean[] levelCompleted = {true,true,true,true,true,true,true,true,true,true,true};
    /**
     * Rows are powerup types and columns are powerup levels 0..4. loadParams overwrites this table
     * and levelCosts from the resource.
     */
    public static int[][] levelWeights  = {   {5,7,9,11,13},  {5,7,9,11,13},{8,10,12,14,16},{5,7,9,11,13},{8,10,12,14,16},
                                              {5,7,9,11,13},{5,7,9,11,13},{5,7,9,11,13}, {5,7,9,11,13},{5,7,9,11,13}};

    // rank tables, three rows of two values
    public static int[][] rankScores = {{0,0},{0,0},{0,0}};
    /**
     * Both 3x2 tables are saved after the level records, rankScores first.
     */
    public static int[][] rankTimes  = {{0,0},{0,0},{0,0}};

    /**
     * Entries stay null until resetAll fills them.
     */
    public static LevelRecord[] levels = new LevelRecord[LEVEL_COUNT];

    // --- player identity ---
    protected static String playerName;
    protected static String playerTag;

    /**
     * Compared against the tier thresholds. setFullProgress sets 100, which is above every
     * threshold.
     */
    public static int progress = 0;
    protected static int totalPoints;
    protected static int extraLives;
    protected static int spareCounter;
    protected static int pendingCount;
    // one counter per upgrade type
    protected static int[] upgradeLevels  = new int[3];
    // powerup level per type: -1=locked, 0=owned, 1..4=upgraded
    protected static int[] powerupLevels = new int[10];

    // global tuning params loaded from resource file
    public static int   startLives;
    public static float speedFactor;
    public static int[] bonusParams = new int[3];
    public static int   bonusLimit;
    public static float scaleFactor;
    /**
     * These defaults hold only until loadParams reads replacements.
     */
    public static int targetCount = 10;
    public static int timeTarget  = 30;
    public static int scoreTarget = 20;
    public static int offsetParam = -50;

    /**
     * Sums rating over all 36 records and throws on a null entry, so it needs resetAll (or an
     * existing career) first.
     */
    public static int totalStars() {
        int total = 0;
        for (int j = 0; j < LEVEL_COUNT; j++)
            total += levels[j].rating;
        return total;
    }

    public static boolean modeUnlocked[] = new boolean[MODE_COUNT];
    public static boolean loaded = false;

    public Career() { }

    /**
     * Thresholds 11, 23 and 35 sit one below isTierOpen's 12, 24 and (next) 36. At progress 12,
     * tier 0 is unlocked and tier 1 is open but not unlocked. Any tier other than 0..2 gives
     * false.
     */
    public static boolean isTierUnlocked(int tier) {
        if (tier == 0 && getProgress() >= 11) return true;
        if (tier == 1 && getProgress() >= 23) return true;
        if (tier == 2 && getProgress() >= 35) return true;
        return false;
    }

    /**
     * Tier 0 is open at any non-negative progress, tier 1 from 12 and tier 2 from 24.
     */
    public static boolean isTierOpen(int tier) {
        if (tier == 0 && getProgress() >= 0)  return true;
        if (tier == 1 && getProgress() >= 12) return true;
        if (tier == 2 && getProgress() >= 24) return true;
        return false;
    }

    public static void resetAll() {
        highestLevel = -1;
        currentLevel  = -1;
        musicOn = true;
        sfxOn   = true;
        totalPoints = 0;

        upgradeLevels[0] = 0;
        upgradeLevels[2] = 0;
        upgradeLevels[1] = 0;

        if (levels != null)
            for (int i = 0; i < LEVEL_COUNT; i++) levels[i] = new LevelRecord();

        if (levelUnlocked != null)
            for (int i = 0; i < levelUnlocked.length; i++) levelUnlocked[i] = true;

        if (levelCompleted != null)
            for (int i = 0; i < levelCompleted.length; i++) levelCompleted[i] = true;

        // Every powerup goes back to locked (-1), unlike resetCounters, which marks them all owned
        // (0).
        for (int i = 0; i < 10; i++) powerupLevels[i] = -1;
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 2; j++) rankScores[i][j] = 0;
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 2; j++) rankTimes[i][j] = 0;

        progress      = 0;
        playerName    = "";
        playerTag     = "";

        if (levels == null) levels = new LevelRecord[LEVEL_COUNT];

        Vector2 star = new Vector2();
        // Each record is recreated, its targetScore and targetTime are taken from star's y and x
        // truncated to int, and the pair is printed.
        for (int i = 0; i < LEVEL_COUNT; i++) {
            levels[i] = new LevelRecord();
            int page   = i / 15;
            int offset = i % 15;

            levels[i].targetScore = (int)star.y;
            levels[i].targetTime = (int)star.x;
            System.out.println(new StringBuffer().append("LEVEL ").append(i).append(": Score=").append((int)star.y).append("  Time=").append((int)star.x).toString());
        }

        // Only mode 0 starts unlocked.
        for (int i = 0; i < MODE_COUNT; i++) {
            if (i == 0)
                modeUnlocked[i] = true;
            else
                modeUnlocked[i] = false;
        }

        levelFlags = new int[LEVEL_COUNT];
        for (int i = 0; i < LEVEL_COUNT; i++) levelFlags[i] = 0;
    }

    /**
     * An out-of-range index returns 0, not a record value.
     */
    public static int getBestTime(int index) {
        if (index >= 0 && index < LEVEL_COUNT)
            return levels[index].bestTime;

        return 0;
    }

    /**
     * Keeps the smaller time. A new record starts at 3600000, so a first result of 42000 is stored
     * and a later 50000 is ignored.
     */
    public static void setBestTime(int index, int ms) {
        if (index >= 0 && index < LEVEL_COUNT && ms < levels[index].bestTime)
            levels[index].bestTime = ms;
    }

    public static int getTime(int index) {
        if (index >= 0 && index < LEVEL_COUNT)
            return levels[index].targetTime;

        return 0;
    }

    /**
     * Returns bestScore. setStars keeps the higher of the stored and the new value.
     */
    public static int getStars(int index) {
        if (index >= 0 && index < LEVEL_COUNT)
            return levels[index].bestScore;

        return 0;
    }

    public static void setStars(int index, int stars) {
        if (index >= 0 && index < LEVEL_COUNT && stars > levels[index].bestScore)
            levels[index].bestScore = stars;
    }

    public static int getScore(int index) {
        if (index >= 0 && index < LEVEL_COUNT)
            return levels[index].targetScore;

        return 0;
    }

    /**
     * Returns the level's rating, the value totalStars sums.
     */
    public static int getCoins(int index, int slot) {
        if (index >= 0 && index < LEVEL_COUNT)
            return levels[index].rating;

        return 0;
    }

    /**
     * Writes only while rating is still 0, so the first non-zero value sticks. Passing 0 leaves
     * the slot open.
     */
    public static void setCoins(int index, int slot, int lives) {
        if (index >= 0 && index < LEVEL_COUNT && levels[index].rating == 0)
            levels[index].rating = lives;
    }

    /**
     * Locked (-1) costs 0 and level 4 returns 1000000 as a cap. Otherwise the cost is the next
     * column: level 1 gives levelCosts[p][2], which is 3 with the default table.
     */
    public static int getNextCost(int powerup) {
        if (powerupLevels[powerup] >= 4) return 1000000;
        if (powerupLevels[powerup] < 0)  return 0;
        return levelCosts[powerup][powerupLevels[powerup] + 1];
    }

    /**
     * Level 4 still reads column 4 (13 by default). Only a value above 4, which upgradePowerup
     * never produces but load could restore, returns 1000000. Locked returns -1.
     */
    public static int getWeight(int powerup) {
        if (powerupLevels[powerup] > 4) return 1000000;
        if (powerupLevels[powerup] < 0) return -1;
        return levelWeights[powerup][powerupLevels[powerup]];
    }

    /**
     * Same as getWeight but one column ahead, so level 4 already returns the 1000000 cap.
     */
    public static int getNextWeight(int powerup) {
        if (powerupLevels[powerup] >= 4) return 1000000;
        if (powerupLevels[powerup] < 0)  return -1;
        return levelWeights[powerup][powerupLevels[powerup] + 1];
    }

    /**
     * Only moves a locked powerup to owned. Already-owned levels are kept.
     */
    public static void activate(int powerup) {
        if (powerupLevels[powerup] < 0)
            powerupLevels[powerup] = 0;
    }

    public static void resetCounters() {
        for (int i = 0; i < powerupLevels.length; i++)
            powerupLevels[i] = 0;
    }

    public static boolean isActive(int powerup) {
        if (powerupLevels[powerup] < 0) return false;
        return true;
    }

    /**
     * Reads back exactly the sequence save writes. Any mismatch in counts or order shifts every
     * later field.
     */
    public static void load() {
        RecordStorage store = RecordStorage.open("UserCareer");
        if (store == null) return;

        try {
            DataInputStream reader = store.getReader();
            // An empty or unreadable store leaves the current values untouched.
            if (reader != null && reader.available() > 0) {

                highestLevel = reader.readInt();
                currentLevel  = reader.readInt();

                // restore unlock flags
                if (levelUnlocked != null) {
                    for (int i = 0; i < levelUnlocked.length; i++)
                        levelUnlocked[i] = reader.readBoolean();
                }
                if (levelCompleted != null) {
                    for (int i = 0; i < levelCompleted.length; i++)
                        levelCompleted[i] = reader.readBoolean();
                }

                musicOn  = reader.readBoolean();
                sfxOn    = reader.readBoolean();

                progress         = reader.readInt();
                totalPoints      = reader.readInt();
                for (int i = 0; i < 3; i++)  upgradeLevels[i] = reader.readInt();
                for (int i = 0; i < 10; i++) powerupLevels[i] = reader.readInt();

                for (int i = 0; i < LEVEL_COUNT; i++) {
                    // Writes into existing records, so levels must be filled beforehand. A null
                    // entry throws and falls into the reset path.
                    levels[i].bestScore = reader.readInt();
                    levels[i].bestTime = reader.readInt();
                    levels[i].rating = reader.readInt();
                }

                for (int i = 0; i < 3; i++)
                    for (int j = 0; j < 2; j++) rankScores[i][j] = reader.readInt();
                for (int i = 0; i < 3; i++)
                    for (int j = 0; j < 2; j++) rankTimes[i][j] = reader.readInt();

                playerName = reader.readUTF();
                playerTag  = reader.readUTF();

                for (int i = 0; i < 3; i++)
                    modeUnlocked[i] = reader.readBoolean();

                levelFlags = new int[LEVEL_COUNT];
                for (int i = 0; i < LEVEL_COUNT; i++)
                    levelFlags[i] = reader.readInt();
            }

            store.close();
        } catch (Exception ex) {
            store.close();
            resetAll();
        }
    }

    public static void save() {
        // Nothing is written until resetAll or load has created the level records.
        if (levels == null || levels[0] == null) return;
        if (levelFlags == null) return;

        RecordStorage store = RecordStorage.createForWrite("UserCareer");
        if (store == null) return;

        try {
            // Field order must mirror load: the two level ints, the unlock and completed booleans,
            // the sound flags, progress, points, 3 upgrades, 10 powerups, 3 ints per level, the
            // rank tables, the two UTF strings, the mode flags, then levelFlags.
            DataOutputStream writer = store.getWriter();

            writer.writeInt(highestLevel);
            writer.writeInt(currentLevel);

            // write unlock flags
            if (levelUnlocked != null) {
                for (int i = 0; i < levelUnlocked.length; i++)
                    writer.writeBoolean(levelUnlocked[i]);
            }
            if (levelCompleted != null) {
                for (int i = 0; i < levelCompleted.length; i++)
                    writer.writeBoolean(levelCompleted[i]);
            }

            writer.writeBoolean(musicOn);
            writer.writeBoolean(sfxOn);

            writer.writeInt(progress);
            writer.writeInt(totalPoints);
            for (int i = 0; i < 3; i++)  writer.writeInt(upgradeLevels[i]);
            for (int i = 0; i < 10; i++) writer.writeInt(powerupLevels[i]);

            for (int i = 0; i < LEVEL_COUNT; i++) {
                writer.writeInt(levels[i].bestScore);
                writer.writeInt(levels[i].bestTime);
                writer.writeInt(levels[i].rating);
            }

            for (int i = 0; i < 3; i++)
                for (int j = 0; j < 2; j++) writer.writeInt(rankScores[i][j]);
            for (int i = 0; i < 3; i++)
                for (int j = 0; j < 2; j++) writer.writeInt(rankTimes[i][j]);

            writer.writeUTF(playerName);
            writer.writeUTF(playerTag);

            for (int i = 0; i < 3; i++)
                writer.writeBoolean(modeUnlocked[i]);
            for (int i = 0; i < LEVEL_COUNT; i++)
                writer.writeInt(levelFlags[i]);

            store.close();
        } catch (IOException ex) { }
    }

    public static void setLevelResult(int index, int score, int lives) {
        // The index is 1-based: 1..36 map to levels[0..35].
        if (index < 1 || index > LEVEL_COUNT) return;

        // Records score and lives into bestScore and bestTime only while bestScore is still 0.
        if (levels[index - 1].bestScore == 0 && levels[index - 1].bestScore == 0) {
            levels[index - 1].bestScore  = score;
            levels[index - 1].bestTime = lives;
        }
    }

    public static int getTotalPoints() {
        return totalPoints;
    }

    public static void addPoints(int points) {
        totalPoints += points;
    }

    public static void setProgress(int levels) {
        progress = levels;
    }

    public static int getProgress() {
        return progress;
    }

    public static int getUpgradeLevel(int upgrade) {
        return upgradeLevels[upgrade];
    }

    /**
     * No bounds are applied, so amount may be negative and push the counter below 0.
     */
    public static void addUpgrade(int upgrade, int amount) {
        upgradeLevels[upgrade] += amount;
    }

    /**
     * Floors at 0.
     */
    public static void decrementUpgrade(int upgrade) {
        if (upgradeLevels[upgrade] > 0)
            upgradeLevels[upgrade]--;
    }

    public static int getPowerupLevel(int powerup) {
        return powerupLevels[powerup];
    }

    public static void upgradePowerup(int powerup) {
        // Capped at 4. A locked powerup (-1) becomes owned (0), so it takes 5 calls to go from
        // locked to fully upgraded.
        if (powerupLevels[powerup] < 4)
            powerupLevels[powerup]++;
    }

    public static void setPlayerName(String name) {
        playerName = name;
    }

    public static String getPlayerName() {
        return playerName;
    }

    public static void setPlayerTag(String tag) {
        playerTag = tag;
    }

    public static String getPlayerTag() {
        return playerTag;
    }

    public static void loadParams() {
        Object stream = null;

        try {
            // Falls back to openStream when getResource yields nothing. If both fail, the tables
            // and defaults stay as they are.
            stream = ResourceLoader.getResource("/Powerups.aaa");
            if (stream == null)
            {
               stream = ResourceLoader.openStream("/Powerups.aaa");
               if (stream == null) return;
            }

            DataInputStream reader = new DataInputStream((InputStream) stream);

            // For each of 10 powerups and 5 levels it reads a weight int then a cost int,
            // interleaved, so the resource starts with 100 ints.
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 5; j++) {
                    levelWeights[i][j] = reader.readInt();
                    levelCosts[i][j]   = reader.readInt();
                }
            }

            // The 11 scalars follow in this exact order: two bonus ints, lives, a float, the third
            // bonus int, the limit, a float, then four ints.
            bonusParams[0] = reader.readInt();
            bonusParams[1] = reader.readInt();
            startLives    = reader.readInt();
            speedFactor   = reader.readFloat();
            bonusParams[2] = reader.readInt();
            bonusLimit    = reader.readInt();
            scaleFactor   = reader.readFloat();
            targetCount   = reader.readInt();
            timeTarget    = reader.readInt();
            scoreTarget   = reader.readInt();
            offsetParam   = reader.readInt();

        } catch (Exception ex) {
            System.out.println("Error reading GlobalParams.sts");
            ex.printStackTrace();
        }
    }

    public static void setFullProgress() {
        // 100 passes every tier threshold.
        progress = 100;
    }

    public static void unlockAllModes() {
        for (int i = 0; i < MODE_COUNT; i++)
            modeUnlocked[i] = true;
    }

}
