/*
 * Keeps twelve achievement flags and six running counters in static fields and saves them to the
 * "Achievements" record store as twelve booleans followed by six ints. load must run before save,
 * since save does nothing until the loaded flag is set. The add methods add play time and unlock
 * an achievement when a threshold is reached. The check methods read GameState records and
 * milestones, and Level calls unlock directly for ids 1 and 2.
 */
package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class AchievementStore
{
    /**
     * Every path through load sets this flag, including a missing store and a failed read. Until
     * it is set, save returns early, so the default values never replace stored data.
     */
    private static boolean loaded = false;

    /**
     * The indexes used here are 4 for all levels at three stars, 5 and 6 for survival time, 7 to 9
     * for milestones, and 10 and 11 for timed play. The array length sets how many flags load and
     * save read and write, so changing it changes the record layout.
     */
    private static boolean[] unlocked = new boolean[12];
    /**
     * The two time counters are totals in milliseconds across all sessions, filled by
     * addSurvivalTime and addTimedTime.
     */
    private static int survivalTime = 0;
    private static int timedTime = 0;
    private static int levelsCleared = 0;
    private static int coinsCollected = 0;
    private static int enemiesKilled = 0;
    private static int bricksBroken = 0;

    /**
     * Clears the flags and counters but leaves the loaded flag alone, so a reset after loading can
     * still be saved.
     */
    public static void resetAll()
    {
        for (int i=0; i<unlocked.length; i++)
            unlocked[i] = false;

        survivalTime = 0;
        timedTime = 0;
        levelsCleared = 0;
        coinsCollected = 0;
        enemiesKilled = 0;
        bricksBroken = 0;
    }

    /**
     * There is no range check, so an id outside 0 to 11 throws ArrayIndexOutOfBoundsException.
     * Unlocking an id that is already unlocked changes nothing.
     */
    public static void unlock(int id)
    {
        if (!unlocked[id])
        {
            unlocked[id] = true;
        }
    }

    public static boolean isUnlocked(int id)
    {
        return unlocked[id];
    }

    /**
     * When no store exists, the current values stay as they are and count as loaded.
     */
    public static void load()
    {
        platform.RecordStorage achieveStore = platform.RecordStorage.openForRead("Achievements");
        if (achieveStore == null)
        {
            System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
            loaded = true;
            return;
        }

        try
        {
            DataInputStream di = achieveStore.input();
            // An empty record leaves all fields unchanged. Otherwise the fields are read in
            // exactly the order save writes them.
            if (di != null && di.available()>0)
            {
                for (int i=0;i<unlocked.length;i++)
                    unlocked[i] = di.readBoolean();

                survivalTime = di.readInt();
                timedTime = di.readInt();
                levelsCleared = di.readInt();
                coinsCollected = di.readInt();
                enemiesKilled = di.readInt();
                bricksBroken = di.readInt();
            }
            achieveStore.close();

            loaded = true;
        }
        catch (Exception e)
        {
            // Any exception, such as a record shorter than twelve booleans plus six ints, wipes
            // all progress rather than keeping a half-read state.
            resetAll();
            loaded = true;
        }
    }

    public static void save()
    {
        if (!loaded)
        {
            System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
            return;
        }

        platform.RecordStorage achieveStore = platform.RecordStorage.openForWrite("Achievements");
        if (achieveStore == null)
            return;

        try
        {
            DataOutputStream out = achieveStore.output();
            // The write order must match the read order in load, field for field.
            for (int i=0; i<unlocked.length; i++)
                out.writeBoolean(unlocked[i]);

            out.writeInt(survivalTime);
            out.writeInt(timedTime);
            out.writeInt(levelsCleared);
            out.writeInt(coinsCollected);
            out.writeInt(enemiesKilled);
            out.writeInt(bricksBroken);
            achieveStore.close();
        }
        catch (IOException e)
        {
            // A write failure is dropped without any report to the caller.
            return;
        }
    }

    /**
     * 1800000 ms is 30 minutes and 3600000 ms is 60 minutes. For example, a total of 1500000 plus
     * 600000 gives 2100000, which unlocks id 10 only.
     */
    public static void addTimedTime(int ms)
    {
        timedTime += ms;

        if (!unlocked[10] && timedTime >= 1800000)
            unlock(10);

        if (!unlocked[11] && timedTime >= 3600000)
            unlock(11);
    }

    public static void addSurvivalTime(int ms)
    {
        survivalTime += ms;

        // The thresholds match the timed ones: 30 minutes unlocks id 5 and 60 minutes unlocks id
        // 6.
        if (!unlocked[5] && survivalTime >= 1800000)
            unlock(5);

        if (!unlocked[6] && survivalTime >= 3600000)
            unlock(6);
    }

    public static void checkAllLevelsThreeStars()
    {
        if (unlocked[4])
            return;

        // Checks 36 level records, indexes 0 to 35, and stops at the first one below three stars.
        for(int i = 0; i < 36; ++i)
        {
           if(GameState.levelRecords[i].stars < 3)
               return;
        }
        unlock(4);
    }

    public static void checkFirstLevel()
    {
        // Milestones 0, 1 and 2 map to achievements 7, 8 and 9.
        if (GameState.isMilestoneReached(0))
            unlock(7);
    }

    public static void checkSecondLevel()
    {
        if (GameState.isMilestoneReached(1))
            unlock(8);
    }

    public static void checkThirdLevel()
    {
        if (GameState.isMilestoneReached(2))
            unlock(9);
    }

}
