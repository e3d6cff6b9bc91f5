package game;

/**
 * Represents a laser projectile fired by the player.
 */
public final class Laser {
    private static float defaultSpeed = 15.0f;
    public static float laserWidth = 25.0f;
    public static float laserHeight = 25.0f;
    public int hitBlockIndex = -1;
    private int frameIndex;
    private double originX;
    public double posY;
    private boolean finished = false;
    private float speed;
    private int ticks;

    /**
     * Initializes laser position and state.
     *
     * @param startX initial X position
     * @param startY initial Y position
     */
    public final void launch(double startX, double startY) {
        originX = startX;
        posY = startY;
        ticks = 0;
        frameIndex = 0;
        finished = false;
        speed = defaultSpeed;
    }

    /**
     * Updates laser motion and animation.
     *
     * @param deltaMs elapsed time in milliseconds
     * @return -1 if no hit, or collision time if hit
     */
    public final double update(int deltaMs) {
        ticks += deltaMs;
        speed = defaultSpeed;

        // Advance animation frame
        frameIndex = (ticks / 50) % GameRenderer.laserFrames.length;

        // Mark as finished if reached last frame
        if (frameIndex >= GameRenderer.laserFrames.length - 1) {
            finished = true;
            frameIndex = GameRenderer.laserFrames.length - 1;
        }

        // Continue movement or follow paddle
        if (finished) {
            double prevY = posY;
            double prevX = originX;

            frameIndex = GameRenderer.laserFrames.length - 1;
            posY -= speed;

            double newY = prevY - speed;

            hitBlockIndex = -1;
            double hitTime = Game.scene.findHit(prevX, prevY, prevX, newY, engine.Bounds.probeWidth, engine.Bounds.probeHeight);

            if (hitTime <= 1.0 && hitTime >= 0.0) {
                int blockIdx = Game.scene.offsetX;
                Wall block = Game.scene.pointAt(blockIdx);

                if (block.surfaceType >= 0) {
                    hitBlockIndex = block.surfaceType;
                    return hitTime;
                }
            }

        } else if (!finished) {
            originX = (double) Game.paddle.homeX;
        }

        return -1.0;
    }

    /**
     * Draws the laser at its current world position.
     */
    public final void draw() {
        GameRenderer.drawLaser((float) originX, (float) posY, frameIndex);
    }
}
