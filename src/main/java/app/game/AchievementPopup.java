/*
 * Queues achievement ids and shows them one at a time, each on a cycle of just over 2000 ms.
 * enqueue appends an id and, if the popup is idle, backdates startTime so the next update starts a
 * cycle at once. update ends a cycle once more than 2000 ms have passed: it dequeues the next id
 * or goes idle, and otherwise computes a fade level and draws the background. reset loads the
 * background image and must run before anything is drawn.
 */
package app.game;

import app.core.Screen;
import app.gfx.Graphics2;
import app.gfx.Image;
import app.gfx.ImageLoader;
import app.main.OptionsScreen;
import java.util.Vector;

public final class AchievementPopup {
    private static long startTime = 0;
    private static Vector queue = new Vector();
    private static float posX, posY;
    private static float popupWidth, popupHeight;
    private static Image background = null;

    public static void reset() {
        startTime = 0;
        background = ImageLoader.load("/menu/achieve_popup_bg.png");
        popupWidth = 480.0f;
        popupHeight = 130.0f;
        posX = 0.0f;
        // With a height of 130 this gives posY 570, so the popup's bottom edge sits at y 700.
        posY = (700.0f - popupHeight);
    }

    public static void enqueue(int id) {
        Slot slot = new Slot();
        slot.index = id;
        queue.addElement(slot);
        // an idle popup takes the id at the next update
        if (startTime == 0) startTime = Screen.now() - 2001;
    }

    public static void update() {
        if (startTime > 0) {
            long elapsed = Screen.now() - startTime;
            // Example: enqueue at time T sets startTime to T - 2001, so the next update sees 2001
            // and dequeues at once. A startTime of 0 means idle, and update then does nothing.
            if (elapsed > 2000) {
                if (queue.size() > 0) {
                    int id = ((Slot) queue.elementAt(0)).index;
                    queue.removeElementAt(0);
                    startTime = Screen.now();
                    // Only ids below 100 show a header message, keyed by the id, e.g. id 7 gives
                    // key TID_ACHIEVEMENT_HEADER_7.
                    if (id < 100) {
                        Screen.messages.show(OptionsScreen.language, new StringBuffer().append("TID_ACHIEVEMENT_HEADER_").append(id).toString());
                    }
                } else {
                    startTime = 0;
                }
                return;
            }

            // fade in, hold, fade out
            float alpha = 0.0f;
            // Alpha ramps linearly over the first 300 ms, e.g. elapsed 150 gives 0.5.
            if (elapsed <= 300) alpha = (float) elapsed / 300.0f;
            else if (elapsed <= 2500) alpha = 1.0f;
            else if (elapsed <= 2800) alpha = 1.0f - (float) (elapsed - 2500) / 300.0f;
            else if (elapsed <= 3000) alpha = 0.0f;

            // The background is drawn only at full alpha, which holds from 300 ms until the cycle
            // ends at 2000 ms; y is scaled and shifted into screen space.
            if (alpha == 1.0f) {
                Graphics2.drawImage(background, GameRenderer.offsetX + 0.0f * LevelController.screenScale, GameRenderer.offsetY + posY * LevelController.screenScale, 0.0f, 0.0f, 1.0f, 1.0f);
            }
        }
    }
}
