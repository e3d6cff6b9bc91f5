/*
 * Keeps twelve unlock flags and six counters, and stores them in a SaveStore record named
 * "Achievements". unlock sets a flag once and queues its popup. load reads the fields in exactly
 * the order save writes them, and save does nothing until load has run, so defaults can't
 * overwrite stored progress. The time counters unlock ids at fixed thresholds, and the check
 * methods unlock ids from CareerData.
 */
package app.game;

import app.main.SaveStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Achievements {
    /**
     * Valid ids are 0 to 11; unlock and isUnlocked don't check bounds, so any other id throws.
     */
    private static boolean[] unlocked = new boolean[12];
    private static int timedMillis = 0;
    private static int survivalMillis = 0;
    private static int levelCount = 0;
    private static int hitCount = 0;
    private static int coinCount = 0;
    private static int deathCount = 0;
    private static boolean loaded = false;

    public static void reset() {
        for (int i = 0; i < 12; i++) unlocked[i] = false;
        timedMillis = 0;
        survivalMillis = 0;
        levelCount = 0;
        hitCount = 0;
        coinCount = 0;
        deathCount = 0;
    }

    public static void unlock(int id) {
        // Repeat calls neither rewrite the flag nor queue a second popup.
        if (!unlocked[id]) {
            unlocked[id] = true;
            AchievementPopup.enqueue(id);
        }
    }

    public static boolean isUnlocked(int id) {
        return unlocked[id];
    }

    public static void load() {
        SaveStore file = SaveStore.openForRead("Achievements");
        // With no stored record the current values stay, and loaded is still set so a later save
        // can create the record.
        if (file == null) {
            loaded = true;
            return;
        }

        try {
            DataInputStream dis = file.getInputStream();
            // An empty stream leaves every value as it was. The layout is 12 booleans followed by
            // six ints, matching save.
            if (dis != null && dis.available() > 0) {
                for (int i = 0; i < 12; i++) unlocked[i] = dis.readBoolean();
                timedMillis = dis.readInt();
                survivalMillis = dis.readInt();
                levelCount = dis.readInt();
                hitCount = dis.readInt();
                coinCount = dis.readInt();
                deathCount = dis.readInt();
            }
            file.close();
            loaded = true;
        } catch (Exception ex) {
            // Any read failure zeroes everything rather than keeping a partly read state, and
            // still marks the data loaded.
            reset();
            loaded = true;
        }
    }

    public static void save() {
        if (!loaded) return;

        SaveStore file = SaveStore.openForWrite("Achievements");
        if (file == null) return;

        try {
            DataOutputStream dos = file.getOutputStream();
            for (int i = 0; i < 12; i++) dos.writeBoolean(unlocked[i]);
            dos.writeInt(timedMillis);
            dos.writeInt(survivalMillis);
            dos.writeInt(levelCount);
            dos.writeInt(hitCount);
            dos.writeInt(coinCount);
            dos.writeInt(deathCount);
            file.close();
        } catch (IOException ex) {
        }
    }

    public static void addSurvivalMillis(int ms) {
        survivalMillis += ms;
        // 1800000 ms is 30 minutes (id 10) and 3600000 ms is 60 minutes (id 11).
        if (!unlocked[10] && survivalMillis >= 1800000) unlock(10);
        if (!unlocked[11] && survivalMillis >= 3600000) unlock(11);
    }

    public static void addTimedMillis(int ms) {
        timedMillis += ms;
        // Timed play uses the same 30 and 60 minute thresholds, for ids 5 and 6.
        if (!unlocked[5] && timedMillis >= 1800000) unlock(5);
        if (!unlocked[6] && timedMillis >= 3600000) unlock(6);
    }

    public static void checkAllLevels() {
        if (unlocked[4]) return;
        // Every one of the 36 records needs 3 stars; the first short record returns without
        // unlocking id 4.
        for (int i = 0; i < 36; i++) {
            if (CareerData.records[i].maxStars < 3) return;
        }
        unlock(4);
    }

    public static void checkFirstMode() {
        // Tiers 0, 1 and 2 map to ids 7, 8 and 9.
        if (CareerData.isTierUnlocked(0)) unlock(7);
    }

    public static void checkSecondMode() {
        if (CareerData.isTierUnlocked(1)) unlock(8);
    }

    public static void checkThirdMode() {
        if (CareerData.isTierUnlocked(2)) unlock(9);
    }
}
