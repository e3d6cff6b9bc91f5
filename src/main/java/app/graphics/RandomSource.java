package app.graphics;

import java.util.Random;

/**
 * Shared random number source for the game.
 */
public class RandomSource {

    private static Random random = new Random();

    public static void init() {
        random = new Random();
    }

    public static void setSeed(int seed) {
        random.setSeed(seed);
    }

    /**
     * Non-negative, so callers may index arrays with nextInt() % n.
     */
    public static int nextInt() {
        return random.nextInt() >>> 1;
    }

    /**
     * Returns a value in [0, n).
     */
    public static int nextInt(int n) {
        return random.nextInt(n);
    }
}
