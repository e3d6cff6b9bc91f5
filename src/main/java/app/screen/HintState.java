/*
 * Keeps 24 hint flags in one static array and persists them as 24 booleans in index order. The
 * screen itself paints nothing, and its left soft key returns to its parent.
 */
package app.screen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import app.screens.OverlayScreen;
import app.ui.Screen;

public final class HintState extends OverlayScreen {

    /**
     * Sets both the array size and the number of booleans that save writes and load reads, so
     * changing it changes the stored format.
     */
    private static final int ID_HINT_COUNT = 24;

    /**
     * Starts with every flag false, Java's default, until load fills it.
     */
    private static boolean[] hintFlags = new boolean[ID_HINT_COUNT];

    static {
        // The key list and the defaults below both have 24 entries; position i in each matches
        // hintFlags[i].
        String[] hintKeys = {
            "ID_HINT_HOTSEAT",
            "ID_HINT_ENTER_CHAMPIONSHIPS",
            "ID_HINT_ENTER_CAREER_SCREEN",
            "ID_HINT_ENTER_GARAGE",
            "ID_HINT_MULTIPLAYER",
            "ID_HINT_ENTER_QUICK_RACE",
            "ID_HINT_ENTER_TIME_ATTACK",
            "ID_HINT_LOCAL_RESULTS",
            "ID_HINT_WORLD_RESULTS",
            "ID_HINT_ENTER_SYNCHRONIZATION",
            "ID_HINT_END_OF_CHAMPIONSHIPS",
            "ID_GAME_OVER",
            "ID_HINT_START_LEAGUE1",
            "ID_HINT_START_LEAGUE2",
            "ID_HINT_START_LEAGUE3",
            "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1",
            "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2",
            "ID_HINT_FAILED_TO_PROMOTE",
            "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B",
            "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B",
            "ID_HINT_FAILED_CHAMPIONSHIPS",
            "ID_HINT_GOLD_IN_CHAMPIONSHIPS",
            "ID_HINT_NOT_IN_DEMO",
            "ID_HINT_QUALIFICATIONS",
        };

        boolean[] hintDefaults = {
            true, true, true, true, true, true, true, true,
            true, true, false, false, true, true, true, false,
            false, false, false, false, false, false,
            false, true,
        };
    }

    public final void paintContent() {
    }

    public final boolean onRightSoftKey() {
        return false;
    }

    public final boolean onLeftSoftKey() {
        Screen.setCurrent(parent);
        return true;
    }

    /**
     * Writes the flags in index order; load must read them back in that same order.
     */
    public static void save(DataOutputStream dos) throws IOException {
        for (int i = 0; i < ID_HINT_COUNT; i++) {
            dos.writeBoolean(hintFlags[i]);
        }
    }

    /**
     * Overwrites every flag. DataInputStream throws EOFException if the stream ends before 24
     * booleans have been read.
     */
    public static void load(DataInputStream dis) throws IOException {
        for (int i = 0; i < ID_HINT_COUNT; i++) {
            hintFlags[i] = dis.readBoolean();
        }
    }

    public final void tick(float dt) {
        super.tick(dt);
    }
}
