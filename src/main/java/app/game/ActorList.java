/*
 * Holds the active power-ups in a static vector. add takes a collected power-up out of the physics
 * world and arms it, then applies it at once or merges it into the list. tick advances every
 * listed item, then fires and releases those whose timer is negative. init must run before add,
 * tick or clear, which use the vector without a null check.
 */
package app.game;

import java.util.Vector;

public final class ActorList {
    private static Vector items = null;

    public static void init() {
        items = new Vector();
    }

    public static void add(PowerUp powerUp) {
        LevelController.physics.remove(powerUp.body);
        powerUp.isActivated = true;
        powerUp.arm();
        powerUp.setState(true);

        // Type 4, and type 10 in mode 3, take effect at once and never join the list.
        if (powerUp.type == 4) {
            LevelController.respawnBalls();
        } else if (powerUp.type == 10 && LevelController.mode == 3) {
            LevelController.timeLeft += LevelBoard.timeBonusMs;
        } else {
            // an active item of the same type absorbs the new one's time
            int pos = -1;
            if (items != null) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    PowerUp v = (PowerUp) items.elementAt(i);
                    if (v.type == powerUp.type) {
                        pos = i;
                        break;
                    }
                }
            }

            // Same type found: the old item gains the new one's time, e.g. 3000 + 5000 gives 8000,
            // and the new item is not stored.
            if (pos != -1) {
                ((PowerUp) items.elementAt(pos)).timer += powerUp.timer;
            } else {
                // For a new type, the first listed item gets timer -1 so the next tick expires it,
                // e.g. [A] plus B leaves A to expire and B running.
                if (items.size() != 0) {
                    ((PowerUp) items.elementAt(0)).timer = -1;
                }
                items.addElement(powerUp);
            }
        }

        // The spawner entry is removed whichever branch ran.
        ItemSpawner.removeById(powerUp.id);
    }

    public static void tick(int ms) {
        int size = items.size();
        // Walks from the end, so if the element at i leaves the list, the lower indices still to
        // visit keep their positions.
        for (int i = size - 1; i >= 0; i--) {
            ((PowerUp) items.elementAt(i)).move(ms);
            if (((PowerUp) items.elementAt(i)).timer < 0) {
                ((PowerUp) items.elementAt(i)).applyAction();
                ((PowerUp) items.elementAt(i)).release();
            }
        }
    }

    public static void clear() {
        items.removeAllElements();
    }

    public static void removeById(int id) {
        if (items == null) return;

        int size = items.size();
        for (int i = 0; i < size; i++) {
            PowerUp v = (PowerUp) items.elementAt(i);
            if (v.id == id) {
                items.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * anyBad and anyGood return false before init.
     */
    public static boolean anyBad() {
        if (items == null) return false;

        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (((PowerUp) items.elementAt(i)).isBad) {
                return true;
            }
        }
        return false;
    }

    public static boolean anyGood() {
        if (items == null) return false;

        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (((PowerUp) items.elementAt(i)).isGood) {
                return true;
            }
        }
        return false;
    }
}
