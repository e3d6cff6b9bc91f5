/*
 * Tracks which of 12 achievements are unlocked, plus six running stats, and persists them as one
 * record. Game code feeds totals through the add, update and check methods. unlock sets a flag
 * once and passes the id to AchievementPopup. load must run before save, because save writes
 * nothing until loaded is set, so startup defaults never overwrite the stored record.
 */
package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import platform.RecordStorage;

public class Achievements {
    public static final int ACH_FIRST = 0;
    public static final int ACH_SECOND = 1;
    public static final int ACH_THIRD = 2;
    public static final int ACH_FOURTH = 3;
    public static final int ACH_FIFTH = 4;
    public static final int ACH_SIXTH = 5;
    public static final int ACH_SEVENTH = 6;
    public static final int ACH_EIGHTH = 7;
    public static final int ACH_NINTH = 8;
    public static final int ACH_TENTH = 9;
    public static final int ACH_ELEVENTH = 10;
    public static final int ACH_TWELFTH = 11;
    public static final int ACH_THIRTEENTH = 12;
    /**
     * Indexed by achievement id. Its 12 slots match the 12 booleans that load reads and save
     * writes.
     */
    protected static boolean[] unlocked = new boolean[12];
    public static int survivalTime;
    public static int playTime;
    public static int levelsCleared;
    public static int bestStreak;
    public static int maxSpeed;
    public static int maxDepth;
    /**
     * load sets this on every path, including a missing store or a read error. save checks it
     * before writing.
     */
    protected static boolean loaded = false;

    public static void resetAll() {
        for (int i = 0; i < 12; i++) {
            unlocked[i] = false;
        }
        survivalTime = 0;
        playTime = 0;
        levelsCleared = 0;
        bestStreak = 0;
        maxSpeed = 0;
        maxDepth = 0;
    }

    public static void unlock(int index) {
        // Only the first unlock for an index queues a popup. Later calls do nothing.
        if (!unlocked[index]) {
            unlocked[index] = true;
            AchievementPopup.enqueue(index);
        }
    }

    public static boolean isUnlocked(int index) {
        return unlocked[index];
    }

    public static void load() {
        RecordStorage storage = RecordStorage.open("Achievements");
        if (storage == null) {
            // With no store, the in-memory values are kept as they are and still count as loaded.
            System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
            loaded = true;
            return;
        }
        try {
            DataInputStream in = storage.getReader();
            // An empty record leaves the fields unchanged. The read order, 12 booleans and then
            // six ints, must match save exactly.
            if (in != null && in.available() > 0) {
                for (int i = 0; i < 12; i++) {
                    unlocked[i] = in.readBoolean();
                }
                survivalTime = in.readInt();
                playTime = in.readInt();
                levelsCleared = in.readInt();
                bestStreak = in.readInt();
                maxSpeed = in.readInt();
                maxDepth = in.readInt();
            }
            storage.close();
            loaded = true;
        } catch (Exception e) {
            storage.close();
            resetAll();
            loaded = true;
        }
    }

    public static void save() {
        if (!loaded) {
            System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
            return;
        }
        RecordStorage storage = RecordStorage.createForWrite("Achievements");
        if (storage == null) return;
        try {
            DataOutputStream out = storage.getWriter();
            for (int i = 0; i < 12; i++) {
                out.writeBoolean(unlocked[i]);
            }
            out.writeInt(survivalTime);
            out.writeInt(playTime);
            out.writeInt(levelsCleared);
            out.writeInt(bestStreak);
            out.writeInt(maxSpeed);
            out.writeInt(maxDepth);
            storage.close();
        } catch (IOException ioe) {
        }
    }

    public static void addPlayTime(int time) {
        playTime += time;
        // Example: playTime 1,700,000 plus 200,000 gives 1,900,000. That unlocks index 10 but not
        // 11, which needs 3,600,000.
        if (!unlocked[10] && playTime >= 1800000) {
            unlock(10);
        }
        if (!unlocked[11] && playTime >= 3600000) {
            unlock(11);
        }
    }

    public static void addSurvivalTime(int time) {
        survivalTime += time;
        // Same two thresholds as addPlayTime, applied to survival time for indexes 5 and 6.
        if (!unlocked[5] && survivalTime >= 1800000) {
            unlock(5);
        }
        if (!unlocked[6] && survivalTime >= 3600000) {
            unlock(6);
        }
    }

    public static void checkWinAchievement() {
        if (isUnlocked(4)) return;
        // Index 4 needs a rating of at least 3 on every one of the 36 Career.levels. The first
        // level below 3 ends the check.
        for (int i = 0; i < 36; i++) {
            if (Career.levels[i].rating < 3) return;
        }
        unlock(4);
    }

    public static void onGameStart() {
        // no-op
    }

    public static void checkFirstWin() {
        // These three checks map Career tiers 0, 1 and 2 to indexes 7, 8 and 9. Each unlocks its
        // index once that tier is unlocked.
        if (Career.isTierUnlocked(0)) {
            unlock(7);
        }
    }

    public static void checkRunner() {
        if (Career.isTierUnlocked(1)) {
            unlock(8);
        }
    }

    public static void checkStreak() {
        if (Career.isTierUnlocked(2)) {
            unlock(9);
        }
    }

    public static void onGameEnd() {
        // no-op
    }

    public static void updateMaxSpeed(int speed) {
        // Both maxima are recorded only while GameController.direction is negative. A zero or
        // positive direction leaves them unchanged.
        if (GameController.direction >= 0) return;
        if (Achievements.maxSpeed < speed) {
            Achievements.maxSpeed = speed;
        }
    }

    public static void updateMaxDepth(int depth) {
        if (GameController.direction >= 0) return;
        if (Achievements.maxDepth < depth) {
            Achievements.maxDepth = depth;
        }
    }
}
