package game;

import java.util.Vector;

/**
 * Represents a visual hit or impact effect.
 */
public final class HitEffect {
    private float posX;
    private float posY;
    private int flags = -1;
    private int speed = 500;
    int frameIndex;
    int type = -1;
    public static gfx.Image[][] hitFrames;
    private static Vector pool;
    private static Vector active;

    static {
        hitFrames = null;
        pool = null;
        active = null;
    }

    /**
     * Loads all hit effect frames into memory
     */
    public static void loadFrames() {
        hitFrames = new gfx.Image[10][];

        // Type 0: Bug hit effect (16 frames)
        hitFrames[0] = new gfx.Image[16];
        for (int i = 0; i < 16; i++) {
            hitFrames[0][i] = gfx.ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/bug_hit_" + (i + 1) + ".png");
        }

        // Type 1: Bomb hit effect (16 frames)
        hitFrames[1] = new gfx.Image[16];
        for (int i = 0; i < 16; i++) {
            hitFrames[1][i] = gfx.ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/bomb_" + (i + 1) + ".png");
        }

        // Type 2: Fire hit effect (16 frames)
        hitFrames[2] = new gfx.Image[16];
        for (int i = 0; i < 16; i++) {
            hitFrames[2][i] = gfx.ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/fire_" + (i + 1) + ".png");
        }

        // Type 3: Color hit effect (16 frames)
        hitFrames[3] = new gfx.Image[16];
        for (int i = 0; i < 16; i++) {
            hitFrames[3][i] = gfx.ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/color_" + (i + 1) + ".png");
        }

        // Type 4: Combo x2 effect (1 frame)
        hitFrames[4] = new gfx.Image[1];
        hitFrames[4][0] = gfx.ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/hud_combo_x2.png");

        // Type 5: Combo x3 effect (1 frame)
        hitFrames[5] = new gfx.Image[1];
        hitFrames[5][0] = gfx.ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/hud_combo_x3.png");

        // Type 6: Time cleared effect (1 frame)
        hitFrames[6] = new gfx.Image[1];
        hitFrames[6][0] = gfx.ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/lvl_cleared_time.png");

        // Type 7: Survival cleared effect (1 frame)
        hitFrames[7] = new gfx.Image[1];
        hitFrames[7][0] = gfx.ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/lvl_cleared_survival.png");

        // Type 8: Level cleared (1 frame)
        hitFrames[8] = new gfx.Image[1];
        hitFrames[8][0] = gfx.ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/lvl_cleared.png");

        // Type 9: Level failed (1 frame)
        hitFrames[9] = new gfx.Image[1];
        hitFrames[9][0] = gfx.ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/lvl_failed.png");

        // Initialize object pool for reuse
        pool = new Vector();
        active = new Vector();

        for (int i = 0; i < 32; i++) {
            HitEffect effect = new HitEffect();
            pool.addElement(effect);
        }
    }

    /**
     * Returns all active effects to the pool
     */
    public static void reclaimPending() {
        int count = active.size();
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                pool.addElement(active.elementAt(i));
            }
            active.removeAllElements();
        }
    }

    /**
     * Spawns a new hit effect of the given type. The position and duration
     * arguments are not used: the effect is always placed at a fixed spot
     * and lasts 1400 ms.
     *
     * @param type     type of effect (see hitFrames array)
     * @param x        X position (unused)
     * @param y        Y position (unused)
     * @param duration duration in milliseconds (unused)
     */
    public static void spawn(int type, float x, float y, long duration) {
        int count = pool.size();
        if (count > 0) {
            // Get a previously used hit effect from the pool
            HitEffect effect = (HitEffect) pool.elementAt(count - 1);
            pool.removeElementAt(count - 1);

            // Initialize the effect
            long actualDuration = 1400;

            float fixedY = 400.0f;
            float fixedX = 240.0f;

            int effectType = type;

            // Setup the hit effect
            effect.type = effectType;
            effect.flags = 1;
            effect.speed = (int) actualDuration;
            effect.frameIndex = 0;
            effect.posX = fixedX;
            effect.posY = fixedY;

            // Add to active list
            active.addElement(effect);
        }
    }

    /**
     * Updates all active hit effects
     *
     * @param deltaMs elapsed time in milliseconds since last update
     */
    public static void advance(int deltaMs) {
        // Update each active hit effect
        int count = active.size();
        for (int i = count - 1; i >= 0; i--) {
            HitEffect effect = (HitEffect) active.elementAt(i);
            HitEffect currentEffect = effect;

            // Update animation time
            currentEffect.flags += deltaMs;

            // Check if effect has finished
            if (currentEffect.flags > currentEffect.speed) {
                currentEffect.flags = -1;
            }

            // Calculate animation progress (0.0 to 1.0)
            float progress = 1.0f - (float) currentEffect.flags / (float) effect.speed;
            progress = 1.0f - progress * progress * progress * progress;

            // Update animation frame
            int frameCount = HitEffect.hitFrames[effect.type].length;
            effect.frameIndex = (int) ((float) frameCount * progress);
            if (effect.frameIndex >= frameCount) {
                effect.frameIndex = frameCount - 1;
            }

            // If effect finished, return to pool
            if (currentEffect.flags < 0) {
                active.removeElementAt(i);
                pool.addElement(currentEffect);
            }
        }
    }

    /**
     * Renders all active hit effects
     */
    public static void drawAll() {
        // Render each active hit effect
        int count = active.size();
        for (int i = count - 1; i >= 0; i--) {
            HitEffect effect = (HitEffect) active.elementAt(i);
            if (effect.flags >= 0) { // Only render active effects
                game.GameRenderer.drawHitEffect(effect, effect.posX, effect.posY);
            }
        }
    }
}
