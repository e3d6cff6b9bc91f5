/*
 * Holds the player's career in static fields and stores it in the "UserCareer" record store:
 * current and best level, per-level records, world flags, sound settings, progress, totals, stats,
 * achievements and name. load and save handle the same fields in the same order. Any field added,
 * removed or reordered in one must change in the other, or existing saves will be read shifted.
 * reset restores defaults and also runs when load throws. loadPowerupTable separately fills the
 * powerup level and chance tables from a resource.
 */
package breakout.gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import breakout.core.Viewport;
import app.main.RecordStorage;
import app.main.ResourceLoader;

public final class CareerData {

    private static boolean musicOn = true;
    private static boolean sfxOn = true;
    public static int bestLevel = -1;
    public static int currentLevel = -1;
    /**
     * One state per level. Both reset and load replace this with a new 36-element array.
     */
    public static int[] levelStates = new int[36];

    /**
     * These defaults apply until loadPowerupTable overwrites all 10 by 5 entries, read interleaved
     * with powerupLevels.
     */
    private static int[][] powerupChances = new int[][]{ {0,  2, 3,  5, 8},
                                                         {0,  2, 3,  5, 8},
                                                         {0,  2, 3,  5, 8},
                                                         {0,  2, 3,  5, 8},
                                                         {0,  2, 3,  5, 8},
                                                         {0,  2, 3,  5, 8},
                                                         {0,  2, 3,  5, 8},
                                                         {0,  2, 3,  5, 8},
                                                         {0,  2, 3,  5, 8},
                                                         {0,  2, 3,  5, 8}};

    /**
     * Array lengths decide how many booleans load and save handle, so changing a length changes
     * the stored format.
     */
    private static boolean[] worldUnlocked = new boolean[]{true, true, true, true, true, true, true, true, true, true, true};
    private static boolean[] worldCleared = new boolean[]{true, true, true, true, true, true, true, true, true, true, true};

    private static int[][] powerupLevels = new int[][]{
                                         {     5,      7,      9,    11   ,13   },
                                         {     5,      7,      9,    11   ,13   },
                                         {     8,     10,     12,    14   ,16   },
                                         {     5,      7,      9,    11   ,13   },
                                         {     8,     10,     12,    14   ,16   },
                                         {     5,      7,      9,    11   ,13   },
                                         {     5,      7,      9,    11   ,13   },
                                         {     5,      7,      9,    11   ,13   },
                                         {     5,      7,      9,    11   ,13   },
                                         {     5,      7,      9,    11   ,13   }};
    /**
     * Three rows of two values, stored as six ints row by row. extraStats uses the same layout.
     */
    public static int[][] stats  = {{0,0},
                                    {0,0},{0,0}};
    public static int[][] extraStats  = {{0,0},
                                        {0,0},{0,0}};
    /**
     * load and save assume all 36 records exist; reset fills them.
     */
    public static LevelRecord levels[] = new LevelRecord[36];
    private static String playerName;
    private static String playerId;
    private static int progress = 0;
    private static int totalPoints;
    private static int sectionBests[] = new int[3];
    private static int achievements[] = new int[10];
    private static int powerupTimers[] = new int[3];
    private static boolean worldEnabled[] = new boolean[3];

    /**
     * The progress needed to unlock each section: section 0 at 11, section 1 at 23, section 2 at 35.
     * Any other section number returns false. A progress of 23 unlocks sections 0 and 1.
     */
    public static boolean isSectionUnlocked(int section) {

        if (section == 0 && progress >= 11) {
            return true;
        }else if (section == 1 && progress >= 23) {
            return true;
        }
        else if (section == 2 && progress >= 35) {
         	return true;
     	 } else {
         	return false;
         }
    }

    /**
     * Sections open at lower progress than they unlock: 0, 12 and 24. A progress of 12 opens section 1,
     * which is not unlocked until 23. A negative progress leaves even section 0 closed.
     */
    public static boolean isSectionOpen(int section) {

        if (section == 0 && progress >= 0) {
            return true;
        }else if (section == 1 && progress >= 12) {
            return true;
        }
        else if (section == 2 && progress >= 24) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Puts every career field back to its starting value. Level records are created once in the
     * first loop if levels already exists, and again in the later loop after the null check.
     * Either way, levels ends up holding 36 fresh records.
     */
    public static void reset() {
        currentLevel = -1;
        bestLevel = -1;
        musicOn = true;
        sfxOn = true;
        totalPoints = 0;
        sectionBests[2] = sectionBests[1] = sectionBests[0] = 0;
        // Re-create each level
        int levelsCount = 0;
        if (levels != null) {
            levelsCount = 0;
            while (levelsCount < 36) {
                levels[levelsCount++] = new LevelRecord();
            }
        }
        if (worldUnlocked != null) {
            levelsCount = 0;
            while (levelsCount < worldUnlocked.length) {
                worldUnlocked[levelsCount++] = true;
            }
        }
        if (worldCleared != null) {
            levelsCount = 0;
            while (levelsCount < worldCleared.length) {
                worldCleared[levelsCount++] = true;
            }
        }
        // Achievements are reset to -1, not 0.
        for(int i=0; i<10; i++)
        	achievements[i]=-1;
        
        //Reset the stats
        for(int i=0;i<3;i++)
         for(int j=0; j< 2; j++)
            stats[i][j]=0;
        for(int i=0;i<3;i++)
         for(int j=0; j< 2; j++)
            extraStats[i][j]=0;

        progress = 0;
        // Empty strings, rather than null, are needed for save's writeUTF calls.
        playerName = "";
        playerId = "";

        if (levels == null) {
            levels = new LevelRecord[36];
        }
        Viewport viewport = new Viewport();
        levelsCount = 0;
        while (levelsCount < 36) {
            levels[levelsCount] = new LevelRecord();
            System.out.println((new StringBuffer()).append("LEVEL ").append(levelsCount).append(": Score=").append((int) viewport.height).append("  Time=").append((int) viewport.width).toString());
            levelsCount++;
        }
        levelsCount = 0;

        // Only the first world starts enabled
        while (levelsCount < 3) {
            if (levelsCount == 0) {
                worldEnabled[0] = true;
            } else {
                worldEnabled[levelsCount] = false;
            }
            levelsCount++;
        }
        levelStates = new int[36];
        levelsCount = 0;
        while(levelsCount < 36) {
            levelStates[levelsCount] = 0;
            levelsCount++;
        }
    }

    /**
     * Keeps the smaller time, and an index outside 0..35 is ignored. With a stored 40 and a new
     * 35, the record becomes 35.
     */
    public static void recordLowestTime(int levelIndex, int time) {
        if (levelIndex >= 0 && levelIndex < 36) {
            if (time < levels[levelIndex].lowestTime) {
                // New best time
                levels[levelIndex].lowestTime = time;
            }
        }
    }

    /**
     * Keeps the larger score; an equal score leaves the record unchanged.
     */
    public static void recordHighestScore( int levelIndex, int score) {
        if (levelIndex >= 0 && levelIndex < 36) {
            if (score > levels[levelIndex].highestScore) {
                levels[levelIndex].highestScore = score;
            }
        }
    }


    /**
     * If the store cannot be opened, current values stay as they are. An empty stream also keeps
     * them, but the store is still closed. Any exception, such as running out of data partway
     * through an older or shorter save, calls reset, so partly read values are replaced by
     * defaults.
     */
    public static void load() {
        DataInputStream input = null;
        RecordStorage recordStore = RecordStorage.open("UserCareer");
        if (recordStore == null) {
            return;
        }
        // Read game data from record store
        try {
            input = recordStore.read();
            if (input != null && input.available() > 0) {
                currentLevel = input.readInt();
                bestLevel = input.readInt();

                int length = 0;
                // The current array lengths decide how many flags are read, matching what save
                // wrote.
                if (worldUnlocked != null) {
                    length = worldUnlocked.length;
                    for (int srcPos = 0; srcPos < length; srcPos++) {
                        worldUnlocked[srcPos] = input.readBoolean();
                    }
                }

                if (worldCleared != null) {
                    length = worldCleared.length;
                    for (int srcPos = 0; srcPos < length; srcPos++) {
                        worldCleared[srcPos] = input.readBoolean();
                    }
                }

                musicOn = input.readBoolean();
                sfxOn = input.readBoolean();
                progress = input.readInt();
                totalPoints = input.readInt();
                sectionBests[0] = input.readInt();
                sectionBests[1] = input.readInt();
                sectionBests[2] = input.readInt();
                int pLives = 0;
                // Ten achievement ints, in the same order save writes them.
                while (pLives < 10) {
                    achievements[pLives] = input.readInt();
                    pLives++;
                }
                pLives = 0;
                // Three ints per level, interleaved: highest score, lowest time, then attempts.
                while (pLives < 36) {
                    levels[pLives].highestScore = input.readInt();
                    levels[pLives].lowestTime = input.readInt();
                    levels[pLives].attempts = input.readInt();
                    pLives++;
                }
                // Read stats
                pLives = 0;
                while (pLives < 3) {
                    for(int i=0; i< 2; i++) {
                        stats[pLives][i]=input.readInt();
                    }
                    pLives++;
                }
                pLives = 0;
                while (pLives < 3) {
                    for(int i=0; i< 2; i++) {
                        extraStats[pLives][i]=input.readInt();
                    }
                    pLives++;
                }
                // Strings are read in the modified UTF-8 form that writeUTF produces.
                playerName = input.readUTF();
                playerId = input.readUTF();
                pLives = 0;
                while (pLives < 3) {
                    worldEnabled[pLives] = input.readBoolean();
                    pLives++;
                }
                levelStates = new int[36];
                pLives = 0;
                 while (pLives < 36) {
                    levelStates[pLives] = input.readInt();
                    pLives++;
                }

            }
            recordStore.close();
        } catch (Exception e) {
            recordStore.close();
            reset();
        }
    }

    /**
     * Writes nothing before the level records and levelStates exist, so a call before reset or
     * load has no effect. An IOException during writing is caught and ignored, so the caller gets
     * no sign of failure.
     */
    public static void save() {

        if (levels == null || levels[0] == null) {
            return;
        }
        if (levelStates == null) {
            return;
        }
        RecordStorage recordStore = RecordStorage.create("UserCareer");
        if (recordStore == null) {
            return;
        }
        DataOutputStream output = null;
        // Write game data to record store
        try {
            output = recordStore.write();
            output.writeInt(currentLevel);
            output.writeInt(bestLevel);

            int length = 0;
            if (worldUnlocked != null) {
                length = worldUnlocked.length;
                for (int srcPos = 0; srcPos < length; srcPos++) {
                    output.writeBoolean(worldUnlocked[srcPos]);
                }
            }

            if (worldCleared != null) {
                length = worldCleared.length;
                for (int srcPos = 0; srcPos < length; srcPos++) {
                    output.writeBoolean(worldCleared[srcPos]);
                }
            }

            output.writeBoolean(musicOn);
            output.writeBoolean(sfxOn);
            output.writeInt(progress);
            output.writeInt(totalPoints);
            output.writeInt(sectionBests[0]);
             output.writeInt(sectionBests[1]);
              output.writeInt(sectionBests[2]);
            int pLives = 0;
            while (pLives < 10) {
                output.writeInt(achievements[pLives]);
                pLives++;
            }

            pLives = 0;
            while (pLives < 36) {
                output.writeInt(levels[pLives].highestScore);
                output.writeInt(levels[pLives].lowestTime);
                output.writeInt(levels[pLives].attempts);
                pLives++;
            }
            pLives = 0;
            while (pLives < 3) {
                for(int i=0; i< 2; i++) {
                    output.writeInt(stats[pLives][i]);
                }
                pLives++;
            }
            pLives = 0;
            while (pLives < 3) {
                for(int i=0; i< 2; i++) {
                    output.writeInt(extraStats[pLives][i]);
                }
                pLives++;
            }
            // playerName and playerId must be non-null here; reset and load always set them.
            output.writeUTF(playerName);
            output.writeUTF(playerId);
            pLives = 0;
            while (pLives < 3) {
                output.writeBoolean(worldEnabled[pLives]);
                pLives++;
            }
            pLives = 0;
            while (pLives < 36) {
                output.writeInt(levelStates[pLives]);
                pLives++;
            }

            recordStore.close();
        } catch (IOException e) {
        }
    }

    /**
     * Adds to totalPoints, not to progress, so the section checks are unaffected.
     */
    public static void addPoints(int points) {
        totalPoints = totalPoints + points;
    }

    /**
     * This progress is what isSectionOpen and isSectionUnlocked compare against.
     */
    public static void setProgress(int progress) {
        CareerData.progress = progress;
    }

    public static int getProgress() {
        return progress;
    }

    /**
     * Reads 50 pairs of ints, level then chance, row by row, followed by the timer values. A
     * missing resource returns and leaves the defaults. An exception partway through leaves the
     * tables partly overwritten and is only printed.
     */
    public static void loadPowerupTable() {
        DataInputStream dis = null;

        try {
            InputStream is = ResourceLoader.load("/Powerups.aaa");
            if (is == null) {
                return;
            }
            dis = new DataInputStream(is);
            for (int i = 0; i < 10; i++)
                for (int j = 0; j < 5; j++) {
                    powerupLevels[i][j] = dis.readInt();
                    powerupChances[i][j] = dis.readInt();
                }

            powerupTimers[0] = dis.readInt();
            powerupTimers[1] = dis.readInt();

            // the remaining values are read and discarded
            dis.readInt();
            dis.readFloat();
            // The third timer comes after one int and one float.
            powerupTimers[2] = dis.readInt();
            dis.readInt();
            dis.readFloat();
            dis.readInt();
            dis.readInt();
            dis.readInt();
            dis.readInt();
        } catch (Exception ex) {
            System.out.println("Error reading GlobalParams.sts");
            ex.printStackTrace();
        }

    }

}
