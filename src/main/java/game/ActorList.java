/*
 * Holds the active power-up effects in a shared static Vector. addActor takes a caught PowerUp off
 * the wall list, then applies an instant effect, extends a running effect of the same kind, or
 * stores it as a new effect; in every case it then drops the item from PowerUpManager. tickAll
 * advances each stored effect and revokes those whose timer is negative. The lookups scan in order
 * and return the first match. init must run before addActor, tickAll or clear, which do not check
 * for null.
 */
package game;

import java.util.Vector;

public class ActorList {
    public static Vector actors = null;

    public static void init() {
        actors = new Vector();
    }

    public static void addActor(PowerUp powerUp) {
        GameController.wallList.remove(powerUp.shape);
        powerUp.isCaught = true;
        powerUp.resetTimer();
        powerUp.setEnabled(true);
        // Kind 4, and kind 10 in mode 3, act at once and are never stored in the list.
        if (powerUp.kind == 4) { // special type
            GameController.respawnBalls();
        } else if (powerUp.kind == 10 && GameController.mode == 3) {
            GameController.scrollTimer += BlockBoard.SCORE_GOAL;
        } else {
            int idx = indexOfType(powerUp.kind);
            // A duplicate kind adds its time to the stored entry instead of being stored twice.
            // Otherwise, if effects are already active, the oldest one at index 0 gets effectTimer
            // -1, a negative value that tickAll checks after advance, and the new item is
            // appended.
            if (idx != -1) {
                ((PowerUp) actors.elementAt(idx)).effectTimer += powerUp.effectTimer;
            } else if (actors.size() != 0) {
                ((PowerUp) actors.elementAt(0)).effectTimer = -1;
                actors.addElement(powerUp);
            } else {
                actors.addElement(powerUp);
            }
        }
        // Runs for every kind, including the instant ones.
        PowerUpManager.removeItem(powerUp.index);
    }

    public static void tickAll(int ms) {
        // Walks from the end, so if a revoke removes an item from the list, the indices still to
        // be visited stay valid.
        for (int i = actors.size() - 1; i >= 0; i--) {
            PowerUp item = (PowerUp) actors.elementAt(i);
            item.advance(ms);
            if (item.effectTimer < 0) {
                ((PowerUp) actors.elementAt(i)).removeEffect();
                ((PowerUp) actors.elementAt(i)).revokeEffect();
            }
        }
    }

    public static void reserved() {
    }

    public static void clear() {
        actors.removeAllElements();
    }

    public static void removeById(int targetId) {
        if (actors == null) return;
        int size = actors.size();
        for (int i = 0; i < size; i++) {
            PowerUp item = (PowerUp) actors.elementAt(i);
            if (item.index == targetId) {
                item.dispose();
                // Only the first entry with this index is disposed and removed.
                actors.removeElementAt(i);
                break;
            }
        }
    }

    public static PowerUp findById(int targetId) {
        if (actors == null) return null;
        int size = actors.size();
        for (int i = 0; i < size; i++) {
            PowerUp item = (PowerUp) actors.elementAt(i);
            if (item.index == targetId) {
                return item;
            }
        }
        return null;
    }

    public static PowerUp findByType(int type) {
        if (actors == null) return null;
        int size = actors.size();
        for (int i = 0; i < size; i++) {
            PowerUp item = (PowerUp) actors.elementAt(i);
            if (item.kind == type) {
                return item;
            }
        }
        return null;
    }

    public static int indexOfType(int type) {
        if (actors == null) return -1;
        int size = actors.size();
        for (int i = 0; i < size; i++) {
            if (((PowerUp) actors.elementAt(i)).kind == type) {
                return i;
            }
        }
        return -1;
    }

    public static boolean anyRed() {
        if (actors == null) return false;
        int size = actors.size();
        for (int i = 0; i < size; i++) {
            if (((PowerUp) actors.elementAt(i)).isBad) {
                return true;
            }
        }
        return false;
    }

    public static boolean anyFlag() {
        if (actors == null) return false;
        int size = actors.size();
        for (int i = 0; i < size; i++) {
            if (((PowerUp) actors.elementAt(i)).isGood) {
                return true;
            }
        }
        return false;
    }

    public static PowerUp first() {
        if (actors == null) return null;
        // firstElement throws NoSuchElementException on an empty list, while before init this
        // returns null.
        return (PowerUp) actors.firstElement();
    }
}
