/*
 * Animates a laser shot that follows the paddle's laser x until its last animation frame is
 * reached, then moves upward by a fixed step on each update and sweeps that step against
 * GameState.obstacles. start must be called first to set the position and reset the timer and
 * frame. advance returns the sweep result and sets hitBlockId when a block is struck, otherwise
 * -1; draw passes the current x, y and frame to SpriteRenderer.
 */
package breakout.gameplay;

import breakout.core.Viewport;

public final class Laser {
    private static float defaultStep = 15.0F;
    public static float baseWidth = 25.0F;
    public static float baseHeight = 25.0F;
    /**
     * Holds -1 unless the latest advance hit an obstacle with a non-negative type.
     */
    public int hitBlockId = -1;
    private int frame;
    private double startX;
    public double y;
    private boolean finished = false;
    private float step;
    private int elapsed;

    public final void start(double startX, double y) {
        this.startX = startX;
        this.y = y;
        elapsed = 0;
        frame = 0;
        step = defaultStep;
        finished = false;
    }

    public final double advance(int dt) {
        elapsed += dt;
        double dist;
        step = defaultStep;
        // one animation frame per 50 ms
        frame = (elapsed / 50) % SpriteRenderer.laserFrames.length;
        // Clamping at the last frame and setting finished stops the modulo from wrapping the
        // animation back to 0.
        if (frame >= SpriteRenderer.laserFrames.length - 1) {
            finished = true;
            frame = SpriteRenderer.laserFrames.length - 1;
        }
        if (finished) {
            double x = startX;
            double oldY = y;
            frame = SpriteRenderer.laserFrames.length - 1;
            // The step is fixed at 15 per call whatever dt is, and y falls, so the laser moves up
            // the screen.
            y = y - step;
            double newY = oldY - step;
            hitBlockId = -1;
            // The sweep runs along a vertical segment from the old y to the new y, adjusted for
            // the viewport scroll. Only results from 0 to 1 count as a hit within this step.
            if ((dist = GameState.obstacles.sweepHit(x, oldY, x, newY, Viewport.scrollX, Viewport.scrollY)) <= 1.0
                    && dist >= 0.0) {
                // The struck obstacle is looked up by the obstacle set's hit index. A negative type
                // means no block id is reported and advance returns -1 even though the sweep hit.
                int hit = GameState.obstacles.hitIndex;
                Obstacle ob = GameState.obstacles.getObstacle(hit);
                if (ob.type >= 0) {
                    hitBlockId = ob.type;
                    return dist;
                }
            }
        } else if (!finished) {
            // follow the paddle until the laser is fired
            startX = GameState.paddle.laserX;
        }
        return -1.0;
    }

    public final void draw() {
        SpriteRenderer.drawLaser((float) startX, (float) y, frame);
    }
}
