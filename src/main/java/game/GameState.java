/*
 * Holds the player's career as static state: settings, level selection, per-level records and
 * stars, world unlocks and the tuning tables for power-ups. reset fills the career fields with
 * defaults, while loadProgress and saveProgress move the same fields to and from the "UserCareer"
 * record in one fixed order. loadPowerups overwrites the power-up tables from a bundled resource,
 * and progress drives the milestone and stage checks. Every member is static, so all callers share
 * one copy, and reset must run before loadProgress so that each levelRecords entry exists to
 * receive data.
 */
package game;

import app.midlet.DataStore;
import app.midlet.ResourceStreams;
import geom.Bounds;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class GameState {
    private static boolean musicOn = true;
    private static boolean sfxOn = true;
    public static int selectedLevel = -1;
    public static int unlockedLevel = -1;
    /**
     * One slot for each of the 36 levels; reset and loadProgress replace the array rather than
     * clearing it, so a reference taken earlier keeps the old values.
     */
    public static int[] levelStars = new int[36];
    /**
     * Ten rows of five values that loadPowerups overwrites in row and column order, reading each
     * entry right after the matching powerupDurations entry.
     */
    private static int[][] powerupLimits = {
        {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8},
        {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8},
        {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8},
        {0, 2, 3, 5, 8}
    };
    /**
     * The lengths of levelEnabled and levelVisible set how many booleans saveProgress writes and
     * loadProgress reads, so changing either length changes the save layout and old records no
     * longer line up with it.
     */
    private static boolean[] levelEnabled = {true, true, true, true, true, true, true, true, true, true, true};
    private static boolean[] levelVisible = {true, true, true, true, true, true, true, true, true, true, true};
    private static int[][] powerupDurations = {
        {5, 7, 9, 11, 13}, {5, 7, 9, 11, 13}, {8, 10, 12, 14, 16},
        {5, 7, 9, 11, 13}, {8, 10, 12, 14, 16}, {5, 7, 9, 11, 13},
        {5, 7, 9, 11, 13}, {5, 7, 9, 11, 13}, {5, 7, 9, 11, 13},
        {5, 7, 9, 11, 13}
    };
    private static final int[] levelObjects = {2, 2, 3, 3, 4, 4, 5, 6, 7};
    /**
     * Three rows of two values, saved and loaded row by row after the level records, with
     * bestTimes following in the same shape.
     */
    public static int[][] bestScores = {{0, 0}, {0, 0}, {0, 0}};
    public static int[][] bestTimes = {{0, 0}, {0, 0}, {0, 0}};
    public static LevelRecord[] levelRecords = new LevelRecord[36];
    /**
     * Null until reset or loadProgress assigns it; saveProgress writes it with writeUTF.
     */
    private static String playerName;
    private static String playerNote;
    /**
     * Compared against the thresholds in isMilestoneReached and isStageUnlocked.
     */
    private static int progress = 0;
    private static int points;
    private static int[] worldStats = new int[3];
    /**
     * Ten slots; reset marks them -1, while clearSlotScores sets them to 0.
     */
    private static int[] slotScores = new int[10];
    private static int[] powerupParams = new int[3];
    private static boolean[] worldUnlocked = new boolean[3];

    /**
     * True once progress reaches 11, 23 or 35 for milestones 0, 1 and 2; any other index gives
     * false. Example: progress 23 passes milestones 0 and 1 but not 2.
     */
    public static boolean isMilestoneReached(int i) {
        if (i == 0 && progress >= 11) return true;
        if (i == 1 && progress >= 23) return true;
        return i == 2 && progress >= 35;
    }

    /**
     * Stage thresholds are 0, 12 and 24, each one above the previous milestone's threshold, so
     * progress 11 reaches milestone 0 while stage 1 needs 12. Stage 0 is open for any non-negative
     * progress; other indices give false.
     */
    public static boolean isStageUnlocked(int i) {
        if (i == 0 && progress >= 0) return true;
        if (i == 1 && progress >= 12) return true;
        return i == 2 && progress >= 24;
    }

    /**
     * Restores defaults for settings, progress, records, stars and unlocks; the power-up tables
     * and powerupParams keep whatever loadPowerups put there.
     */
    public static void reset() {
        unlockedLevel = -1;
        selectedLevel = -1;
        musicOn = true;
        sfxOn = true;
        points = 0;
        worldStats[0] = 0;
        worldStats[1] = 0;
        worldStats[2] = 0;
        if (levelRecords != null) {
            for (int i = 0; i < 36; i++) {
                levelRecords[i] = new LevelRecord();
            }
        }
        if (levelEnabled != null) {
            for (int i = 0; i < levelEnabled.length; i++) {
                levelEnabled[i] = true;
            }
        }
        if (levelVisible != null) {
            for (int i = 0; i < levelVisible.length; i++) {
                levelVisible[i] = true;
            }
        }
        // Unused score slots are marked -1 here, unlike clearSlotScores, which writes 0.
        for (int i = 0; i < 10; i++) {
            slotScores[i] = -1;
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                bestScores[i][j] = 0;
            }
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                bestTimes[i][j] = 0;
            }
        }
        progress = 0;
        playerName = "";
        playerNote = "";
        if (levelRecords == null) {
            levelRecords = new LevelRecord[36];
        }
        Bounds origin = new Bounds();
        for (int i = 0; i < 36; i++) {
            levelRecords[i] = new LevelRecord();
            System.out.println("LEVEL " + i + ": Score=" + (int) origin.y + "  Time=" + (int) origin.x);
        }
        // Only world 0 starts unlocked; worlds 1 and 2 start locked.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                worldUnlocked[0] = true;
            } else {
                worldUnlocked[i] = false;
            }
        }
        levelStars = new int[36];
        for (int i = 0; i < 36; i++) {
            levelStars[i] = 0;
        }
    }

    /**
     * Keeps the smaller time: a new value replaces the stored one only when strictly less, and
     * indices outside 0..35 change nothing. Example: stored 50 and value 42 gives 42; value 50
     * leaves 50.
     */
    public static void setBestTime(int i, int value) {
        if (i >= 0 && i < 36 && value < levelRecords[i].time) {
            levelRecords[i].time = value;
        }
    }

    /**
     * Keeps the larger score under the same index rule; an equal score leaves the record
     * unchanged.
     */
    public static void setBestScore(int i, int score) {
        if (i >= 0 && i < 36 && score > levelRecords[i].score) {
            levelRecords[i].score = score;
        }
    }

    /**
     * Zeroes every slot, which differs from the -1 that reset uses.
     */
    public static void clearSlotScores() {
        int[] temp = slotScores;
        for (int i = 0; i < temp.length; i++) {
            temp[i] = 0;
        }
    }

    /**
     * Restores the fields saveProgress writes, in exactly the same order. A store that cannot be
     * opened returns at once, and an empty stream leaves all state as it was. Any exception while
     * reading, such as a record shorter than this layout, closes the store and falls back to
     * reset, which overwrites every field read here, so a partly read record does not stay loaded.
     */
    public static void loadProgress() {
        DataStore store = DataStore.openForRead("UserCareer");
        if (store == null) {
            return;
        }
        try {
            DataInputStream stream;
            // available() > 0 only detects an empty record; it does not confirm that the record
            // holds the full layout.
            if ((stream = store.getInputStream()) != null && stream.available() > 0) {
                unlockedLevel = stream.readInt();
                selectedLevel = stream.readInt();
                if (levelEnabled != null) {
                    for (int i = 0; i < levelEnabled.length; i++) {
                        levelEnabled[i] = stream.readBoolean();
                    }
                }
                if (levelVisible != null) {
                    for (int i = 0; i < levelVisible.length; i++) {
                        levelVisible[i] = stream.readBoolean();
                    }
                }
                musicOn = stream.readBoolean();
                sfxOn = stream.readBoolean();
                progress = stream.readInt();
                points = stream.readInt();
                for (int i = 0; i < 3; i++) {
                    worldStats[i] = stream.readInt();
                }
                for (int i = 0; i < 10; i++) {
                    slotScores[i] = stream.readInt();
                }
                // Each LevelRecord must already exist; reset is what creates them.
                for (int i = 0; i < 36; i++) {
                    levelRecords[i].score = stream.readInt();
                    levelRecords[i].time = stream.readInt();
                    levelRecords[i].stars = stream.readInt();
                }
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 2; j++) {
                        bestScores[i][j] = stream.readInt();
                    }
                }
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 2; j++) {
                        bestTimes[i][j] = stream.readInt();
                    }
                }
                playerName = stream.readUTF();
                playerNote = stream.readUTF();
                for (int i = 0; i < 3; i++) {
                    worldUnlocked[i] = stream.readBoolean();
                }
                // A new array replaces levelStars, so references taken before the load are not
                // updated.
                levelStars = new int[36];
                for (int i = 0; i < 36; i++) {
                    levelStars[i] = stream.readInt();
                }
            }
            store.close();
        } catch (Exception e) {
            store.close();
            reset();
        }
    }

    /**
     * Writes the fields in the order loadProgress reads them, so any change to the order or counts
     * in one method must be made in the other. Nothing is written when levelRecords, its first
     * entry or levelStars is missing, or when the store cannot be opened; an IOException ends the
     * write with no report.
     */
    public static void saveProgress() {
        if (levelRecords == null || levelRecords[0] == null) {
            return;
        }
        if (levelStars == null) {
            return;
        }
        DataStore store = DataStore.openForWrite("UserCareer");
        if (store == null) {
            return;
        }
        try {
            DataOutputStream stream;
            (stream = store.getOutputStream()).writeInt(unlockedLevel);
            stream.writeInt(selectedLevel);
            if (levelEnabled != null) {
                for (int i = 0; i < levelEnabled.length; i++) {
                    stream.writeBoolean(levelEnabled[i]);
                }
            }
            if (levelVisible != null) {
                for (int i = 0; i < levelVisible.length; i++) {
                    stream.writeBoolean(levelVisible[i]);
                }
            }
            stream.writeBoolean(musicOn);
            stream.writeBoolean(sfxOn);
            stream.writeInt(progress);
            stream.writeInt(points);
            for (int i = 0; i < 3; i++) {
                stream.writeInt(worldStats[i]);
            }
            for (int i = 0; i < 10; i++) {
                stream.writeInt(slotScores[i]);
            }
            for (int i = 0; i < 36; i++) {
                stream.writeInt(levelRecords[i].score);
                stream.writeInt(levelRecords[i].time);
                stream.writeInt(levelRecords[i].stars);
            }
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 2; j++) {
                    stream.writeInt(bestScores[i][j]);
                }
            }
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 2; j++) {
                    stream.writeInt(bestTimes[i][j]);
                }
            }
            stream.writeUTF(playerName);
            stream.writeUTF(playerNote);
            for (int i = 0; i < 3; i++) {
                stream.writeBoolean(worldUnlocked[i]);
            }
            for (int i = 0; i < 36; i++) {
                stream.writeInt(levelStars[i]);
            }
            store.close();
        } catch (IOException e) {
        }
    }

    /**
     * Adds with no bound, so a very large total wraps as int arithmetic does.
     */
    public static void addPoints(int i) {
        points += i;
    }

    public static void setProgress(int value) {
        progress = value;
    }

    public static int getProgress() {
        return progress;
    }

    /**
     * Reads the power-up tables from the bundled resource: for each of 10 rows and 5 columns a
     * duration and then a limit, followed by trailing values of which three are kept. If the
     * resource is absent, the built-in tables stay. If reading fails midway, the values read
     * before the failure stay in place and the error is printed.
     */
    public static void loadPowerups() {
        Object close = null;
        try {
            InputStream resource = ResourceStreams.openResource("/Powerups.aaa");
            if (resource == null) {
                ResourceStreams.openNullStream();
                return;
            }
            DataInputStream dataInputStream = new DataInputStream(resource);
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 5; j++) {
                    powerupDurations[i][j] = dataInputStream.readInt();
                    powerupLimits[i][j] = dataInputStream.readInt();
                }
            }
            // Of the values after the tables, only the first, second and fifth are kept, as
            // powerupParams 0, 1 and 2.
            powerupParams[0] = dataInputStream.readInt();
            powerupParams[1] = dataInputStream.readInt();
            // the remaining values in the file are read and skipped
            dataInputStream.readInt();
            dataInputStream.readFloat();
            powerupParams[2] = dataInputStream.readInt();
            dataInputStream.readInt();
            dataInputStream.readFloat();
            dataInputStream.readInt();
            dataInputStream.readInt();
            dataInputStream.readInt();
            dataInputStream.readInt();
        } catch (Exception e) {
            System.out.println("Error reading GlobalParams.sts");
            e.printStackTrace();
        }
    }

    /**
     * 100 is above every threshold in isMilestoneReached and isStageUnlocked, so all of them
     * report true.
     */
    public static void setProgressMax() {
        progress = 100;
    }

    /**
     * Only sets the flags in memory; saveProgress must still run to keep them.
     */
    public static void unlockAllWorlds() {
        for (int i = 0; i < 3; i++) {
            worldUnlocked[i] = true;
        }
    }
}
