package app.game;

import engine.Labels;

/**
 * A single laser beam shot. The shot animates through its frames
 * and then travels upward, latching a hit index when a barrier intersection
 * is detected.
 */
public final class LaserShot {

    /** Movement step per tick */
    private static float stepSize = 15.0F;

    /** Default laser width for positioning */
    public static float defaultWidth = 25.0F;

    /** Default laser height */
    public static float defaultHeight = 25.0F;

    /** Kind of the barrier that was hit, or -1 if none yet */
    public int hitIndex = -1;

    /** Current animation frame index */
    private int frameIndex;

    /** X position of the shot */
    private double startX;

    /** Current y position of the shot */
    public double posY;

    /** Elapsed animation time in milliseconds */
    private int elapsed;

    /** True once the laser animation has reached its last frame */
    private boolean finished = false;

    /** Per-tick movement distance (copy of stepSize) */
    private float step;

    public LaserShot() {
    }

    /**
     * Launches this laser shot from the given position.
     * 
     * @param startX  shot x position
     * @param startY  shot y position
     */
    public final void launch(double startX, double startY) {
        this.startX = startX;
        this.posY = startY;
        this.elapsed = 0;
        this.frameIndex = 0;
        this.step = stepSize;
        this.finished = false;
    }

    /**
     * Advances the laser shot animation and movement by deltaTime ms.
     * Returns the hit fraction along this tick's movement, or -1 if no
     * collision occurred. Also sets {@code hitIndex} to the barrier kind if a
     * barrier was hit.
     *
     * <p>If the laser has finished its animation, it moves upward and
     * casts a ray to check for barrier collisions. Otherwise updates
     * the animation frame and tracks the paddle position.</p>
     * 
     * @param deltaTime  frame delta in milliseconds
     * @return hit fraction (0..1) or -1
     */
    public final double advance(int deltaTime) {
        elapsed += deltaTime;
        this.step = stepSize;
        frameIndex = (elapsed / 50) % GameRenderer.laserFrames.length;


        if (frameIndex >= (GameRenderer.laserFrames.length - 1)) {
            finished = true;
            frameIndex = GameRenderer.laserFrames.length - 1;
        }

        if (finished) {
            double x = this.startX;
            double y = this.posY;
            frameIndex = GameRenderer.laserFrames.length - 1;
            this.posY -= this.step;
            double nextY = y - this.step;
            hitIndex = -1;
            double hitResult;
            if ((hitResult = LevelController.physics.intersect(x, y, x, nextY, Labels.dirX, Labels.dirY)) <= 1.0D && hitResult >= 0.0D) {
                int barrier = LevelController.physics.hitBarrier;
                int kind;
                if ((kind = LevelController.physics.barrierAt(barrier).kind) >= 0) {
                    hitIndex = kind;
                    return hitResult;
                }
            }
        } else if (!finished) {
            this.startX = LevelController.paddle.anchorX;
        }

        return -1.0;
    }

    /**
     * Draws the laser sprite at its current position and animation frame.
     */
    public final void draw() {
        GameRenderer.drawLaser((float)this.startX, (float)this.posY, this.frameIndex);
    }
}
