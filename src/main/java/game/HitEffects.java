package game;

import java.util.Vector;
import app.draw.Sprite;
import app.draw.SpriteRegistry;

/**
 * Manages hit visual effects in the game (explosions, combo text, etc.).
 *
 * <p>Effects are pooled and advanced/rendered by this class.
 */
public class HitEffects {

    // Effect type constants
    public static final int BUG             = 0;  // Bug-hit visual
    public static final int BOMB            = 1;  // Bomb-hit visual
    public static final int FIRE            = 2;  // Fire-hit visual
    public static final int COLOR           = 3;  // Color-hit visual
    public static final int COMBO_X2        = 4;  // Combo ×2 text
    /**
     * Index 5 holds the ×3 combo frame but has no named constant.
     */
    public static final int LEVEL_CLEARED_TIME     = 6;  // Level-clear via time
    public static final int LEVEL_CLEARED_SURVIVAL = 7;  // Level-clear via survival
    public static final int LEVEL_CLEARED          = 8;  // Level-clear
    public static final int LEVEL_FAILED           = 9;  // Level-fail

    // Animation parameters per effect type
    private static final int BUG_FRAME_COUNT      = 0x00000010;
    /**
     * Durations are in milliseconds: 0x320 is 800 and 0x578 is 1400.
     */
    public static final int BUG_DURATION         = 0x00000320;
    private static final int BOMB_FRAME_COUNT     = 0x00000010;
    public static final int BOMB_DURATION        = 0x00000320;
    private static final int FIRE_FRAME_COUNT     = 0x00000010;
    public static final int FIRE_DURATION        = 0x00000320;
    private static final int COLOR_FRAME_COUNT    = 0x00000010;
    public static final int COLOR_DURATION       = 0x00000320;
    private static final int COMBO_FRAME_COUNT    = 0x00000001;
    public static final int COMBO_DURATION       = 0x00000578;
    private static final int COMBO_X3_FRAME_COUNT = 0x00000001;
    public static final int LEVEL_DURATION       = 0x00000578;

    // Instance fields
    public float posX;
    public float posY;
    /**
     * -1 marks an idle effect. start sets it to 1, and advance adds the elapsed milliseconds.
     */
    public int remaining     = -1;
    public int duration      = 500;
    int frameIndex;
    int type                 = -1;


    // Frame images loaded from resources: [effectType][frameIndex]
    public static Sprite[][] frames   = (Sprite[][]) null;

    // Active pool
    static Vector pool         = null;
    static Vector activeEffects = null;

    /**
     * Loads all hit-effect frame images and initialises the pool.
     */
    public static void loadFrames() {
        // Ten slots cover types 0–9, with slot 5 holding the ×3 combo.
        frames = new Sprite[0x0000000a][];

        // BUG hit frames
        frames[BUG] = new Sprite[0x00000010];
        for (int i = 0; i < 0x00000010; i++) {
            frames[BUG][i] = SpriteRegistry.loadCopy("/gameplay/NORMALOBJECTS/HIT/bug_hit_" + (i + 0x00000001) + ".png");
        }

        // BOMB hit frames
        frames[BOMB] = new Sprite[0x00000010];
        for (int i = 0; i < 0x00000010; i++) {
            frames[BOMB][i] = SpriteRegistry.loadCopy("/gameplay/NORMALOBJECTS/HIT/bomb_" + (i + 0x00000001) + ".png");
        }

        // FIRE hit frames
        frames[FIRE] = new Sprite[0x00000010];
        for (int i = 0; i < 0x00000010; i++) {
            frames[FIRE][i] = SpriteRegistry.loadCopy("/gameplay/NORMALOBJECTS/HIT/fire_" + (i + 0x00000001) + ".png");
        }

        // COLOR hit frames
        frames[COLOR] = new Sprite[0x00000010];
        for (int i = 0; i < 0x00000010; i++) {
            frames[COLOR][i] = SpriteRegistry.loadCopy("/gameplay/NORMALOBJECTS/HIT/color_" + (i + 0x00000001) + ".png");
        }

        // COMBO ×2 text
        frames[COMBO_X2] = new Sprite[0x00000001];
        frames[COMBO_X2][0] = SpriteRegistry.loadCopy("/gameplay/NORMALOBJECTS/HIT/hud_combo_x2.png");

        // COMBO ×3 text
        frames[0x00000005] = new Sprite[0x00000001];
        frames[0x00000005][0x00000000] = SpriteRegistry.loadCopy("/gameplay/NORMALOBJECTS/HIT/hud_combo_x3.png");

        // Level clear: time
        frames[LEVEL_CLEARED_TIME] = new Sprite[0x00000001];
        frames[LEVEL_CLEARED_TIME][0] = SpriteRegistry.loadCopy("/gameplay/NORMALOBJECTS/HIT/lvl_cleared_time.png");

        // Level clear: survival
        frames[LEVEL_CLEARED_SURVIVAL] = new Sprite[0x00000001];
        frames[LEVEL_CLEARED_SURVIVAL][0] = SpriteRegistry.loadCopy("/gameplay/NORMALOBJECTS/HIT/lvl_cleared_survival.png");

        // Level clear
        frames[LEVEL_CLEARED] = new Sprite[0x00000001];
        frames[LEVEL_CLEARED][0] = SpriteRegistry.loadCopy("/gameplay/NORMALOBJECTS/HIT/lvl_cleared.png");

        // Level failed
        frames[LEVEL_FAILED] = new Sprite[0x00000001];
        frames[LEVEL_FAILED][0] = SpriteRegistry.loadCopy("/gameplay/NORMALOBJECTS/HIT/lvl_failed.png");

        // Build pool of 32 effect objects
        pool = new Vector();
        activeEffects = new Vector();
        // The pool is fixed at 32 effects and is never grown later.
        for (int i = 0; i < 0x00000020; i++) {
            HitEffects effect = new HitEffects();
            pool.addElement(effect);
        }
    }

    /**
     * Returns all active effects back to the pool.
     */
    public static void recycleEffects() {
        int count = activeEffects.size();
        if (count > 0) {
            // Effects are not reset here, because start rewrites every field when one is reused.
            for (int i = count - 0x00000001; i >= 0; i--) {
                Object effect = activeEffects.elementAt(i);
                pool.addElement(effect);
            }
            activeEffects.removeAllElements();
        }
    }

    /**
     * Activates a pooled effect of the given type at the given position.
     *
     * @param type      effect type constant (BUG, BOMB, …)
     * @param posX      X to draw at
     * @param posY      Y to draw at
     * @param duration  total animation duration in ms
     */
    public static void spawnEffect(int type, float posX, float posY, long duration) {
        int count = pool.size();
        if (count > 0) {
            // Taking from the end avoids shifting the Vector. When the pool is empty the request
            // is silently dropped.
            HitEffects effect = (HitEffects) pool.elementAt(count - 0x00000001);
            pool.removeElementAt(count - 0x00000001);
            effect.start(type, posX, posY, duration);
            activeEffects.addElement(effect);
        }
    }

    /**
     * Advances all active effects and removes ended ones back to the pool.
     *
     * @param deltaTime elapsed time in milliseconds
     */
    public static void updateEffects(int deltaTime) {
        // Walking backwards lets finished effects be removed without skipping the next one.
        for (int i = activeEffects.size() - 0x00000001; i >= 0; i--) {
            HitEffects effect = (HitEffects) activeEffects.elementAt(i);
            effect.advance(deltaTime);
            // finish sets remaining to -1 once the elapsed time passes duration, which moves the
            // effect back to the pool in the same pass.
            if (effect.remaining < 0) {
                activeEffects.removeElementAt(i);
                pool.addElement(effect);
            }
        }
    }

    /** Draws all active effects. */
    public static void drawEffects() {
        for (int i = activeEffects.size() - 0x00000001; i >= 0; i--) {
            ((HitEffects) activeEffects.elementAt(i)).draw();
        }
    }

    // -----------------------------------------------------------------------
    // Instance methods
    // -----------------------------------------------------------------------

    /** Resets this effect to the idle state. */
    public void reset() {
        remaining = -1;
    }

    /**
     * Starts this effect at the given position.
     *
     * @param type      effect type
     * @param posX      start X
     * @param posY      start Y
     * @param duration  animation duration in ms
     */
    public void start(int type, float posX, float posY, long duration) {
        this.type = type;
        // Starting at 1 rather than 0 keeps the effect drawable, since draw and updateEffects
        // treat only negative values as idle.
        remaining = 0x00000001;
        this.duration = (int) duration;
        frameIndex = 0;
        this.posX = posX;
        this.posY = posY;
    }

    /** Marks this effect as finished. */
    public void finish() {
        remaining = -1;
    }

    /**
     * Advances the animation by {@code deltaTime} ms.
     *
     * @param deltaTime elapsed time in milliseconds
     */
    public void advance(int deltaTime) {
        remaining = remaining + deltaTime;
        // The frame for this call is still computed after finish, but draw skips effects whose
        // remaining is negative.
        if (remaining > duration) {
            finish();
        }

        // Quartic ease-out of the animation progress
        float t = 0x00000001 - (float) remaining / duration;
        // eased is 1 - t⁴ with t = 1 - remaining/duration. With duration 800, elapsed 100 gives
        // 0.41 and elapsed 400 gives 0.94, so most frames pass early.
        float squared = t * t;
        float eased = 0x00000001 - squared * squared;

        int frameCount = frames[type].length;
        // With 16 frames, eased 0.41 gives frame 6 and 0.94 gives frame 15.
        frameIndex = (int) (frameCount * eased);
        // eased reaches 1.0 at the end, which would index one past the last frame.
        if (frameIndex >= frameCount) {
            frameIndex = frameCount - 0x00000001;
        }
    }

    /** Draws the current animation frame. */
    public void draw() {
        // Idle or finished effects draw nothing.
        if (remaining < 0) {
            return;
        }

        GameRenderer.drawHitEffect(this, posX, posY);
    }
}
