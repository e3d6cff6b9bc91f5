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
    private int frame = -1;
    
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
        for (int frame_i = 0; frame_i < 16; frame_i++) {
            hitFrames[0][frame_i] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/bug_hit_" + (frame_i + 1) + ".png");
        }

        hitFrames[1] = new Image[16];
        for (int frame_i = 0; frame_i < 16; frame_i++) {
            hitFrames[1][frame_i] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/bomb_" + (frame_i + 1) + ".png");
        }

        hitFrames[2] = new Image[16];
        for (int frame_i = 0; frame_i < 16; frame_i++) {
            hitFrames[2][frame_i] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/fire_" + (frame_i + 1) + ".png");
        }

        hitFrames[3] = new Image[16];
        for (int frame_i = 0; frame_i < 16; frame_i++) {
            hitFrames[3][frame_i] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/color_" + (frame_i + 1) + ".png");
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

        for (int frame_i = 0; frame_i < 32; frame_i++) {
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
            for (int frame_i = (count - 1); frame_i >= 0; frame_i--) {
                pool.addElement(active.elementAt(frame_i));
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
            int type = id;
            HitEffects obj = effect;
            effect.type = type;
            obj.frame = 1;
            obj.duration = (int)duration;
            obj.frameIndex = 0;
            obj.posX = posX;
            obj.posY = posY;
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
        for (int frame_i = (count = active.size()) - 1; frame_i >= 0; frame_i--) {
            HitEffects effect = (HitEffects)active.elementAt(frame_i);
            effect.frame += deltaTime;
            if (effect.frame > effect.duration) {
                effect.frame = -1;
            }

            // ease-out: 1 - (1 - t)^4
            float progress = 1.0F - (float)effect.frame / effect.duration;
            float eased = 1.0F - (progress *= progress) * progress;
            int frameCount = hitFrames[effect.type].length;
            effect.frameIndex = (int)(frameCount * eased);
            if (effect.frameIndex >= frameCount) {
                effect.frameIndex = frameCount - 1;
            }

            if (effect.frame < 0) {
                active.removeElementAt(frame_i);
                pool.addElement(effect);
            }
        }

    }

    /** Renders all currently active effects at their specified positions. */
    public static void drawAll() {
        int count;
        for (int frame_i = (count = active.size()) - 1; frame_i >= 0; frame_i--) {
            HitEffects effect;
            if ((effect = (HitEffects)active.elementAt(frame_i)).frame >= 0) {
                GameRenderer.drawHitEffect(effect, effect.posX, effect.posY);
            }
        }

    }

}
