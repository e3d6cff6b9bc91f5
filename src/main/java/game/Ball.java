/*
 * Moves one ball along its velocity and resolves collisions against GameController.wallList. A
 * step runs advance or moveAndBounce, which leave a candidate position and direction in
 * nextPosition and direction. updateDirection then commits them to origin and velocity, or, while
 * stuck is false, pins the ball to the paddle at offsetX. collidePaddle returns the fraction of
 * the step covered before a hit, where 0..1 means a hit, and leaves the hit point and new
 * direction in Vector2.scratch1 and scratch2. speed is in units per second, since displacement is
 * velocity * speed * ms / 1000.
 */
package game;

import app.graphics.RandomSource;
import app.graphics.Vector2;

public class Ball {
    public static float radius = 10.0f;
    public boolean stuck = false;
    public boolean hitWall = false;
    public boolean hitBrick = false;
    public boolean hitPaddle = false;
    public boolean ignoreBricks = false;
    public boolean canBounce = true;
    private boolean lost = false;
    public Vector2 position = new Vector2();
    public Vector2 nextPosition = new Vector2();
    public Vector2 direction = new Vector2();
    public Vector2 velocity = null;
    public Vector2 origin = null;
    public double offsetX = 0.0;
    public float friction = 0.0f;
    public double speed = 200.0;
    public double lastFraction = 1.0;
    public int hitIndex = -1;
    public int bounceCount = 0;
    public boolean movingRight = false;
    public static boolean speedUp = false;
    public static boolean tuned = false;
    public static double defaultSpeed = 270.0;

    protected void onInit() {
        // subclass hook
    }

    public Ball() {
        origin = new Vector2();
        velocity = new Vector2();
        onInit();
    }

    /**
     * Same segment test as advance, but it leaves speed, position and direction alone. It only
     * resets hitIndex and overwrites the scratch vectors.
     */
    public double predict(int ms) {
        double startX = origin.x;
        double startY = origin.y;
        double endX = startX + velocity.x * speed * (float) ms / 1000.0;
        double endY = startY + velocity.y * speed * (float) ms / 1000.0;
        hitIndex = -1;
        return GameController.wallList.collidePaddle(startX, startY, endX, endY, Vector2.scratch1, Vector2.scratch2);
    }

    public double advance(int ms) {
        // Speed grows by 1.5 per second of play, capped at 600. A 20 ms step adds 0.03.
        speed += 1.5 * (double) ms / 1000.0;
        if (speed > 600.0) {
            speed = 600.0;
        }
        double startX = origin.x;
        double startY = origin.y;
        double endX = startX + velocity.x * speed * (float) ms / 1000.0;
        double endY = startY + velocity.y * speed * (float) ms / 1000.0;
        hitIndex = -1;
        double frac = GameController.wallList.collidePaddle(startX, startY, endX, endY, Vector2.scratch1, Vector2.scratch2);
        if (frac <= 1.0 && frac >= 0.0) {
            int idx = GameController.wallList.hitIndex;
            Track seg = GameController.wallList.shapeAt(idx);
            // The step returns -1, with nextPosition and direction untouched, if the hit shape is
            // visible, or is fading or moving while hitPaddle is set. ignoreBricks lets the ball
            // pass the first two cases but not the moving one.
            if (seg.hitSegment >= 0) {
                hitIndex = seg.hitSegment;
                if (seg.visible && !ignoreBricks) {
                    return -1.0;
                }
                if (hitPaddle && seg.fading && !ignoreBricks) {
                    return -1.0;
                }
                if (hitPaddle && seg.moving) {
                    return -1.0;
                }
            }
            // A paddle hit while stuck is true sets a bonus of 500. If hitWall is also set, it
            // records the offset from the paddle and clears stuck, so updateDirection then carries
            // the ball on the paddle.
            if (hitIndex == Paddle.PADDLE_ID && stuck) {
                GameController.paddle.bonus = 500;
                if (hitWall) {
                    offsetX = origin.x - GameController.paddle.posX;
                    stuck = false;
                }
            }
            nextPosition.x = Vector2.scratch1.x;
            nextPosition.y = Vector2.scratch1.y;
            direction.x = Vector2.scratch2.x;
            direction.y = Vector2.scratch2.y;
            direction.normalize();
            // probe a short step along the reflected direction to detect a second, immediate hit
            double nextFrac = GameController.wallList.collidePaddle(nextPosition.x, nextPosition.y, nextPosition.x + direction.x * 0.01, nextPosition.y + direction.y * 0.01, Vector2.scratch1, Vector2.scratch2);
            // If the probe hits again, origin moves 0.5 * frac * 0.01 along velocity and velocity
            // is zeroed. Otherwise the hit point is pushed 0.01 out along the new direction, so
            // the next step does not start on the surface.
            if (!(nextFrac < 0.0) && !(nextFrac > 1.0)) {
                origin.x += 0.5 * frac * velocity.x * 0.01;
                origin.y += 0.5 * frac * velocity.y * 0.01;
                velocity.x = 0.0;
                velocity.y = 0.0;
            } else {
                nextPosition.x += direction.x * 0.01f;
                nextPosition.y += direction.y * 0.01f;
            }
            lastFraction = frac;
            return lastFraction;
        }
        direction.x = velocity.x;
        direction.y = velocity.y;
        nextPosition.y = origin.y + direction.y * speed * (float) ms / 1000.0;
        nextPosition.x = origin.x + direction.x * speed * (float) ms / 1000.0;
        // With radius 10, the loss line is 650 + 5 * 20 = 750. Nothing here clears lost once it is
        // set.
        if (nextPosition.y > 650.0 + 5.0f * (radius * 2.0f)) {
            lost = true;
        }
        lastFraction = 1.0;
        return lastFraction;
    }

    public void moveAndBounce(int ms) {
        direction.x = velocity.x;
        direction.y = velocity.y;
        nextPosition.y = origin.y + direction.y * speed * (float) ms / 1000.0;
        nextPosition.x = origin.x + direction.x * speed * (float) ms / 1000.0;
        // Only the bottom edge at 800 - radius, which is 790 for radius 10, bounces. y is clamped
        // and flipped, direction.x gets a random sideways nudge, and the result is renormalized.
        // Nothing is committed until updateDirection.
        if (nextPosition.y > 800.0f - radius) {
            nextPosition.y = 800.0f - radius;
            direction.y = -direction.y;
            direction.x += (double) (RandomSource.nextInt(3) - 1);
            direction.normalize();
        }
    }

    public boolean isLost() {
        return lost;
    }

    public void releaseToActors() {
        if (canBounce) {
            GameRenderer.drawBall(this, GameController.elapsedTime);
        }
    }

    public void setPosition(float x, float y) {
        origin.x = x;
        origin.y = y;
    }

    public void setVelocity(double vx, double vy) {
        velocity.x = vx;
        velocity.y = vy;
        // Only the direction is kept: (3, 4) becomes (0.6, 0.8).
        velocity.normalize();
    }

    public void setSpeed(double speedMultiplier) {
        // Example: a multiplier of 1.5 gives 1.5 * 270 = 405.
        speed = speedMultiplier * defaultSpeed;
    }

    public void boostSpeed() {
        speed *= 1.5;
        System.out.println(speed);
    }

    void updateDirection() {
        if (!stuck) {
            origin.x = GameController.paddle.posX + offsetX;
            origin.y = GameController.paddle.posY;
        } else {
            velocity.x = direction.x;
            velocity.y = direction.y;
            origin.x = nextPosition.x;
            origin.y = nextPosition.y;
        }
        // movingRight follows the sign of velocity.y, not x. It is true for a zero or positive y.
        if (velocity.y < 0.0) {
            movingRight = false;
        } else {
            movingRight = true;
        }
        // With speedUp, each call bends velocity 0.01 toward paddle.centerX and adds 0.01 to y,
        // without renormalizing. At exactly centerX nothing changes.
        if (movingRight && speedUp) {
            if (origin.x < GameController.paddle.centerX) {
                velocity.x += 0.01;
                velocity.y += 0.01;
            } else if (origin.x > GameController.paddle.centerX) {
                velocity.x -= 0.01;
                velocity.y += 0.01;
            }
        }
    }

    public void launch(double vx, double vy) {
        speed = defaultSpeed;
        setVelocity(vx, vy);
        // In updateDirection, stuck being true is the free-flight state, so launching detaches the
        // ball from the paddle.
        stuck = true;
    }

    public void copyFrom(Ball other) {
        // Copies only the four collision flags. Position, velocity and speed are left unchanged.
        hitWall = other.hitWall;
        hitBrick = other.hitBrick;
        ignoreBricks = other.ignoreBricks;
        hitPaddle = other.hitPaddle;
    }
}
