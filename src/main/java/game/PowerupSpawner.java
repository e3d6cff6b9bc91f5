package game;

import java.util.Vector;

/**
 * Manages spawning and updating of power-up objects.
 */
public final class PowerupSpawner
{
    private static int startId = 5000;
    public static float spawnWidth = 30;
    public static float spawnHeight = 30;
    public static int remainingTime = 1500;
    public static Vector activePowerups = null;

    /**
     * Initializes the power-up list.
     */
    public static void init() {
        activePowerups = new Vector();
    }

    /**
     * Updates all active power-ups and decrements the remaining time.
     *
     * @param delta elapsed time in milliseconds
     */
    public static void update(int delta) {
        // Iterate through power-ups and update each one
        for (int i = activePowerups.size() - 1; i >= 0; --i) {
            // Update the power-up's position
            ((GameEvent) activePowerups.elementAt(i)).advance(delta);

            // Expire the power-up once it is below y = 900
            if (((MovingObject) activePowerups.elementAt(i)).posY > 900.0) {
                ((GameEvent) activePowerups.elementAt(i)).expire();
            }
        }

        // Count down the remaining time
        remainingTime -= delta;
    }

    /**
     * Renders all active power-ups.
     */
    public static void drawAll() {
        // Iterate through power-ups and render each one
        for (int i = activePowerups.size() - 1; i >= 0; --i) {
            ((GameEvent) activePowerups.elementAt(i)).render();
        }
    }

    /**
     * Spawns a new power-up at the given position based on random chance.
     *
     * @param x spawn X position
     * @param y spawn Y position
     */
    public static void spawn(float x, float y) {
        // Limit spawn chance based on level
        if (engine.Random2.next() % 100 > Level.currentLevel) {
            return;
        }

        int powerupIndex = -1;

        // Spawn chance based on weight table
        int probabilitySum = 0;
        int randomValue = engine.Random2.nextInt(100);
        int spawnSum;

        for (int i = 0; i < 11; ++i) { // 11 is number of power-up types
            spawnSum = probabilitySum += ScenarioLoader.spawnTimes[i][1];

            // Detect invalid probability setup
            if (spawnSum > 100) {
                System.out.println("ERROR! Sum of probability > 100%");
                powerupIndex = -1;
                break;
            }

            // Select power-up if rand within range
            if (randomValue < spawnSum) {
                powerupIndex = ScenarioLoader.spawnTimes[i][0];
                break;
            }
        }

        // No power-up generated
        if (powerupIndex == -1) {
            return;
        }

        // Determine the new power-up's id
        int spawnRegion;
        if (activePowerups.isEmpty()) {
            spawnRegion = startId;
        } else {
            spawnRegion = ((GameEvent) activePowerups.lastElement()).index + 1;
        }

        // Create and add power-up instance
        GameEvent evt = new GameEvent();
        evt.setup(x, y, spawnWidth * 2, spawnHeight * 2, powerupIndex, spawnRegion);
        activePowerups.addElement(evt);
    }

    /**
     * Clears all active power-ups.
     */
    public static void clear() {
        activePowerups.removeAllElements();
    }

    public static void removeById(int idToRemove) {
        if (activePowerups == null) {
            return;
        }

        int size = activePowerups.size();
        for (int i = 0; i < size; ++i) {
            GameEvent evt = (GameEvent) activePowerups.elementAt(i);
            if (evt.index == idToRemove) {
                activePowerups.removeElementAt(i);
                return;
            }
        }
    }

}
