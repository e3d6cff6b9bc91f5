/*
 * Keeps the falling powerups in one shared Vector. resetPowerups creates it, spawnRandomPowerup
 * may add a new one at a given point, updatePowerups moves each one and expires any that pass y =
 * 900, drawPowerups renders them, and removePowerupById or clearPowerups drop entries.
 * resetPowerups must run before update, draw, spawn or clear, because the Vector starts null and
 * only removePowerupById checks for that. Ids rise by one along the list.
 */
package breakout.gameplay;

import java.util.Vector;

import breakout.core.MathUtils;

public final class PowerupManager {
    /**
     * Id given when the list is empty. Later ids are the last element's id plus one, so numbering
     * starts again at 5000 each time the list empties.
     */
    private static int firstPowerupId = 5000;
    /**
     * The full powerup size passed to init is twice these values (60 by 60). SpriteRenderer
     * subtracts them to center the icon.
     */
    public static float halfWidth = 30.0F;
    public static float halfHeight = 30.0F;
    /**
     * Reduced by dt on every updatePowerups call.
     */
    public static int timeBudget = 1500;
    public static Vector powerups = null;

    public static void resetPowerups() {
        powerups = new Vector();
    }

    public static void updatePowerups(int dt) {
        // Update all powerups and expire those that fell below y = 900
        Powerup powerup;
        // Walking from the end keeps the indices still to be visited valid if an element is
        // removed during the pass.
        for (int i = powerups.size() - 1; i >= 0; --i) {
            powerup = (Powerup)powerups.elementAt(i);
            MovingObject temp = powerup;
            powerup.update(dt);
            // temp is read after update, so the check uses the position the powerup has just moved
            // to.
            if (temp.y > 900.0) {
                ((Powerup)powerups.elementAt(i)).expire();
            }
        }

        timeBudget -= dt;
    }

    public static void drawPowerups() {
        for (int i = powerups.size() - 1; i >= 0; --i) {
            ((Powerup)powerups.elementAt(i)).draw();
        }
    }

    public static void spawnRandomPowerup(float object_x, float object_y) {
        Powerup newpowerup;
        int row;
        int roll;
        int type = -1;

        // A spawn happens only when the remainder is at most Settings.powerupChance. If the
        // remainders run 0..99, a chance of 30 lets 31 of the 100 values through.
        if (((MathUtils.rand() % 100) > Settings.powerupChance)) {
            return;
        }
        // determine the type
        {
            int probSum = 0;
            // Each spawnOrder row is read as a type and a percentage, summed cumulatively. With
            // rows of 20 and 30, a roll of 25 fails the first check (25 < 20) and matches the
            // second (25 < 50). If the running sum passes 100, no powerup is made. If the roll is
            // beyond the total of all rows, type stays -1 and nothing spawns.
            roll = MathUtils.rand(100);
            for (row = 0; row < 11; ++row) {
                if ((probSum = probSum + ScenarioLoader.spawnOrder[row][1]) > 100) {
                    // ERROR... print warning
                    System.out.println((new StringBuffer()).append("ERROR! Sum of probability > 100%").toString());
                    type = -1;
                    break;
                } else if (roll < probSum) {
                    type = ScenarioLoader.spawnOrder[row][0];
                    break;
                }
            }
        }
        if (type == -1) {
            return;
        }
        // Calculate the ID... by taking the id of the last powerup in the queue and adding 1
        if (powerups.isEmpty()) {
            roll = firstPowerupId;
        } else {
            roll = ((Powerup)powerups.lastElement()).id + 1;
        }
        // Finally add this powerup
        (newpowerup = new Powerup()).init(object_x, object_y, halfWidth * 2.0F, halfHeight * 2.0F, type, roll);
        powerups.addElement(newpowerup);
    }

    public static void clearPowerups() {
        powerups.removeAllElements();
    }

    /**
     * Safe to call before resetPowerups because of the null check. Only the first powerup with a
     * matching id is removed.
     */
    public static void removePowerupById(int id) {
        if (powerups == null) {
            return;
        }
        int len = powerups.size();
        Powerup curPowerup;
        for (int i = 0; i < len; ++i) {
            curPowerup = (Powerup)powerups.elementAt(i);
            if (curPowerup.id == id) {
                powerups.removeElementAt(i);
                return;
            }
        }
    }
}
