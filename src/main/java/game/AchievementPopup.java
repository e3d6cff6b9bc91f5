/*
 * Shows achievement popups one at a time, using static state in which a shownAt of 0 means idle.
 * enqueue displays an id at once when idle, or queues it while a popup is up. update, called each
 * frame, draws the panel and, after 2000 ms, shows the next queued id or hides. show must run
 * first to load the background and set the panel rectangle.
 */
package game;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import java.util.Vector;
import platform.OptionsScreen;

public class AchievementPopup {
    /**
     * FIFO of Cursor objects. Only selectedIndex is used, carrying an achievement id until the
     * current popup's time is up.
     */
    private static Vector pending = new Vector();
    /**
     * GameState.now() value when the current popup started. Both isShowing and enqueue treat 0 as
     * nothing showing.
     */
    private static long shownAt = 0L;
    private static float posX;
    private static float posY;
    private static float popupWidth;
    private static float popupHeight;
    private static Sprite background = null;
    private static String headerText = new String();
    private static String footerText = new String();

    public static void show() {
        // Clearing shownAt hides any popup in progress. Queued ids stay in pending and only move
        // on after a later enqueue restarts the timer.
        shownAt = 0L;
        background = SpriteRegistry.loadCopy("/menu/achieve_popup_bg.png");
        popupWidth = 480;
        popupHeight = 130;
        posX = 0;
        // Anchors the panel's bottom edge at y 700, so its top is 700 - 130 = 570.
        posY = 700.0f - popupHeight;
    }

    public static boolean isShowing() {
        return shownAt > 0L;
    }

    public static void update() {
        if (shownAt > 0L) {
            long elapsed = GameState.now() - shownAt;
            // Each queued id starts display at once, which restarts the timer, so every popup gets
            // its own 2000 ms.
            if (elapsed > 2000) {
                if (pending.size() > 0) {
                    int id = ((Cursor) pending.elementAt(0)).selectedIndex;
                    pending.removeElementAt(0);
                    display(id);
                } else {
                    shownAt = 0;
                }
            } else {
                drawFade(elapsed);
            }
        }
    }

    public static void enqueue(int id) {
        if (shownAt > 0L) {
            Cursor cursor = new Cursor();
            cursor.selectedIndex = id;
            pending.addElement(cursor);
        } else {
            display(id);
        }
    }

    private static void display(int id) {
        shownAt = GameState.now();
        // Only ids below 100 load a header. Other ids keep the previous header text. The header
        // keys skip 3 and 4, so ids from 3 up read key id + 2, as in AchievementsScreen.
        if (id < 100) {
            headerText = GameState.texts.findString(OptionsScreen.languageIndex, new StringBuffer().append("TID_ACHIEVEMENT_HEADER_").append(id < 3 ? id : id + 2).toString());
        }
    }

    private static void drawFade(long elapsed) {
        float fade = 0.0f;
        if (elapsed <= 300L) {
            // Ramps from 0 to 1 over the first 300 ms. At elapsed 150, fade is 0.5, so nothing is
            // drawn until 300.
            fade = elapsed / 300.0f;
        } else if (elapsed <= 2500L) {
            fade = 1.0f;
        } else if (elapsed <= 2800L) {
            fade = 1.0f - (elapsed - 2500L) / 300.0f;
        } else if (elapsed <= 3000L) {
            fade = 0.0f;
        }
        // the popup is only drawn while fully faded in
        if (fade == 1.0f) {
            // Both corners map from layout space: with scale 2 and originX 0, x 0 and 480 become 0
            // and 960.
            GraphicsUtil.drawSpriteRegionF(background, GameRenderer.originX + posX * GameController.scale, GameRenderer.originY + posY * GameController.scale, 0, 0, GameRenderer.originX + (posX + popupWidth) * GameController.scale, GameRenderer.originY + (posY + popupHeight) * GameController.scale, 1.0f, 1.0f);
        }
    }
}
