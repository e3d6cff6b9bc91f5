package app.game;

import java.util.Vector;
import engine.Random2;

/**
 * Manages the pool of falling PowerUps on screen.
 * Handles spawning new items from random rolls based on LevelLoader.order
 * probabilities, updating their positions each frame, drawing them,
 * and clearing or removing specific items by identity.
 */
public final class ItemSpawner {

    /** Id given to a new item when no items are on screen */
    private static int startId = 5000;

    /** Half-width of a powerup item; items are created twice this wide */
    public static float itemWidth = 30.0F;

    /** Half-height of a powerup item; items are created twice this high */
    public static float itemHeight = 30.0F;

    /** Timer (ms) decremented by the frame delta on each update */
    public static int spawnTimer = 1500;

    /** Active powerup items currently on screen */
    public static Vector items = null;

    public ItemSpawner() {
    }

    public static void init() {
        items = new Vector();
    }

    /**
     * Updates all active powerup items' positions and calls launch() on any
     * that fall below y 900.
     *
     * @param deltaTime  frame delta in milliseconds
     */
    public static void update(int deltaTime) {
        int count;
        for (count = (items.size() - 1); count >= 0; count--) {

            ((PowerUp)items.elementAt(count)).move(deltaTime);

            if (((Block)items.elementAt(count)).y > 900.0) {
                ((PowerUp)items.elementAt(count)).launch();
            }
        }

        spawnTimer -= deltaTime;
    }

    /** Renders all active powerup items. */
    public static void drawItems() {
        int count;
        for (count = items.size() - 1; count >= 0; count--) {
            ((PowerUp)items.elementAt(count)).draw();
        }
    }

    /** Clears all active items. */
    public static void clear() {
        items.removeAllElements();
    }

    /**
     * Attempts to spawn a powerup at the given world position.
     * The spawn is subject to: global spawn chance (Constants.spawnChance) and
     * weighted-id selection from LevelLoader.order.
     *
     * @param worldX spawn position x
     * @param worldY spawn position y
     */
    public static void spawn(float worldX, float worldY) {

        if (Random2.next() % 100 > Constants.spawnChance) {
            return;
        }

        int cumulative = 0;
        int totalWeight = Random2.next(100);
        int type = -1;
        int idx = 0;
        int blockType;
        while (true) {
            if (idx >= 11) {
                blockType = type;
                break;
            }

            if ((cumulative += LevelLoader.order[idx][1]) > 100) {
                blockType = -1;
                break;
            }

            if (totalWeight < cumulative) {
                type = LevelLoader.order[idx][0];
                blockType = type;
                break;
            }
            ++idx;
        }

        int spriteId = blockType;
        if (blockType == -1) {
            return;
        }

        idx = items.isEmpty() ? startId : ((PowerUp)items.lastElement()).id + 1;

        PowerUp v;
        (v = new PowerUp()).setup(worldX, worldY, itemWidth * 2.0F, itemHeight * 2.0F, spriteId, idx);
        items.addElement(v);
    }

    public static void removeById(int id) {
        if (items == null) {
            return;
        }

        int count = items.size();

        for (int i = 0; i < count; ++i) {
            PowerUp v;
            if ((v = (PowerUp)items.elementAt(i)).id == id) {
                items.removeElementAt(i);
                return;
            }
        }

    }

}
