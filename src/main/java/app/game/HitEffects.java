package app.game;

import graphics.Image;
import graphics.ImageLoader;
import java.util.Vector;

/**
 * Pooled pop-up effects: block hit animations, combo notices and
 * level cleared/failed banners.
 */
public final class HitEffects {

    /** Elapsed time (ms) since the effect was started, or -1 when finished */
    private int elapsed = -1;
    
    /** Total duration of the effect in milliseconds */
    private int duration = 500;

    /** Currently active frame index for the effect */
    int frameIndex;
    
    /** Effect type; row in hitFrames */
    int type = -1;
    
    /** Effect frames, indexed by type and then by frame */
    public static Image[][] hitFrames = null;

    /** Pre-allocated free pool */
    private static Vector pool = null;

    /** Currently active (visible) effects. Removed once finished. */
    private static Vector active = null;
    
    /** X/Y location of where to center the effect */
    private float posX, posY;

    /**
     * Allocates the effect and frame arrays, loads
     * all effect frames from assets.
     */
    public static void init() {
        hitFrames = new Image[10][];

        hitFrames[0] = new Image[16];
        for (int i = 0; i < 16; i++) {
            hitFrames[0][i] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/bug_hit_" + (i + 1) + ".png");
        }

        hitFrames[1] = new Image[16];
        for (int i = 0; i < 16; i++) {
            hitFrames[1][i] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/bomb_" + (i + 1) + ".png");
        }

        hitFrames[2] = new Image[16];
        for (int i = 0; i < 16; i++) {
            hitFrames[2][i] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/fire_" + (i + 1) + ".png");
        }

        hitFrames[3] = new Image[16];
        for (int i = 0; i < 16; i++) {
            hitFrames[3][i] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/color_" + (i + 1) + ".png");
        }

        hitFrames[4] = new Image[1];
        hitFrames[4][0] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/hud_combo_x2.png");

        hitFrames[5] = new Image[1];
        hitFrames[5][0] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/hud_combo_x3.png");

        hitFrames[6] = new Image[1];
        hitFrames[6][0] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/lvl_cleared_time.png");

        hitFrames[7] = new Image[1];
        hitFrames[7][0] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/lvl_cleared_survival.png");

        hitFrames[8] = new Image[1];
        hitFrames[8][0] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/lvl_cleared.png");

        hitFrames[9] = new Image[1];
        hitFrames[9][0] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/lvl_failed.png");

        pool = new Vector();
        active = new Vector();

        for (int i = 0; i < 32; i++) {
            HitEffects effect = new HitEffects();
            pool.addElement(effect);
        }

    }

    /**
     * Returns all active hit effects back to the pool.
     */
    public static void releaseAll() {
        int count;
        if ((count = active.size()) > 0) {
            for (int i = (count - 1); i >= 0; i--) {
                pool.addElement(active.elementAt(i));
            }

            active.removeAllElements();
        }
    }

    /**
     * Takes an effect from the pool and shows it at the fixed position
     * (240, 400) for 1400 ms. The position and time arguments are not used.
     *
     * @param id                effect type, see HitEffects.hitFrames
     * @param pX                unused
     * @param pY                unused
     * @param currentTimeMillis unused
     */
    public static void spawn(int id, float pX, float pY, long currentTimeMillis) {
        int count;
        if ((count = pool.size()) > 0) {
            HitEffects effect = (HitEffects)pool.elementAt(count - 1);
            pool.removeElementAt(count - 1);
            long duration = 1400L;
            float posY = 400.0F;
            float posX = 240.0F;
            effect.type = id;
            effect.elapsed = 1;
            effect.duration = (int)duration;
            effect.frameIndex = 0;
            effect.posX = posX;
            effect.posY = posY;
            active.addElement(effect);
        }
    }

    /**
     * Advances each active effect's animation timer by dt ms. When an effect's timer
     * exceeds its duration, it is removed from the active list and
     * returned to the pool. Otherwise the frame index is updated based on
     * progressive completion.
     *
     * @param deltaTime  frame delta in milliseconds
     */
    public static void advance(int deltaTime) {
        int count;
        for (int i = (count = active.size()) - 1; i >= 0; i--) {
            HitEffects effect = (HitEffects)active.elementAt(i);
            effect.elapsed += deltaTime;
            if (effect.elapsed > effect.duration) {
                effect.elapsed = -1;
            }

            // ease-out: 1 - (1 - t)^4
            float progress = 1.0F - (float)effect.elapsed / effect.duration;
            float eased = 1.0F - (progress *= progress) * progress;
            int frameCount = hitFrames[effect.type].length;
            effect.frameIndex = (int)(frameCount * eased);
            if (effect.frameIndex >= frameCount) {
                effect.frameIndex = frameCount - 1;
            }

            if (effect.elapsed < 0) {
                active.removeElementAt(i);
                pool.addElement(effect);
            }
        }

    }

    /** Renders all currently active effects at their specified positions. */
    public static void drawAll() {
        int count;
        for (int i = (count = active.size()) - 1; i >= 0; i--) {
            HitEffects effect;
            if ((effect = (HitEffects)active.elementAt(i)).elapsed >= 0) {
                GameRenderer.drawHitEffect(effect, effect.posX, effect.posY);
            }
        }

    }

}
