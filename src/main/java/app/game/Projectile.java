package app.game;

import app.core.Labels;

/**
 * Moves a ball through the physics world by casting a ray for each step. advance raises the speed
 * and casts from position along velocity*speed*ms. On a miss it stores the ray's end point in
 * lastPos; on a hit it stores the contact point and the new direction. updateState then moves
 * position to lastPos, or pins the ball to the paddle while it is not moving, so each step needs
 * advance followed by updateState.
 */
public final class Projectile {
    public boolean moving = false;
    public Labels velocity = new Labels();
    public Labels position = new Labels();
    public boolean bounce = false;
    public boolean pierce = false;
    private boolean wasHit = false;
    public boolean invincible = false;
    public boolean active = true;
    private boolean outOfBounds = false;
    public static float margin = 10.0f;
    public Labels lastPos = new Labels();
    private Labels direction = new Labels();
    private double startX = 0.0;
    public double speed = 200.0;
    private double lastDist = 1.0;
    public int hitType = -1;
    private static boolean debug = false;
    public boolean movingDown = false;
    public static boolean paused = false;
    private static double launchSpeed = 270.0;

    /**
     * Casts the same ray as advance, but without changing speed or any stored position.
     */
    public final double predict(int ms) {
        double sx = position.x;
        double sy = position.y;
        // Example: velocity (0, -1), speed 270, 20 ms gives ey = sy - 5.4.
        double ex = sx + (velocity.x * speed * (float) ms / 1000.0);
        double ey = sy + (velocity.y * speed * (float) ms / 1000.0);
        hitType = -1;
        return LevelController.physics.raycast(sx, sy, ex, ey, Labels.hitPoint, Labels.hitDirection);
    }

    public final double advance(int ms) {
        // Speed grows by 1.5 per second of play, capped at 600; a 20 ms step adds 0.03.
        speed += 1.5 * ms / 1000.0;
        if (speed > 600.0) speed = 600.0;

        double sx = position.x;
        double sy = position.y;
        double ex = sx + (velocity.x * speed * (float) ms / 1000.0);
        double ey = sy + (velocity.y * speed * (float) ms / 1000.0);
        hitType = -1;
        double dist = LevelController.physics.raycast(sx, sy, ex, ey, Labels.hitPoint, Labels.hitDirection);

        // A fraction within 0 to 1 means a hit inside this step; any other value counts as a miss.
        if (!(dist <= 1.0 && dist >= 0.0)) {
            // nothing hit during this step
            direction.x = velocity.x;
            direction.y = velocity.y;
            lastPos.y = position.y + direction.y * speed * (float) ms / 1000.0;
            lastPos.x = position.x + direction.x * speed * (float) ms / 1000.0;
            // With margin 10 the ball is out once y passes 650 + 5*20 = 750.
            if (lastPos.y > 650.0 + (5.0f * (margin * 2.0f))) outOfBounds = true;
            lastDist = 1.0;
            return lastDist;
        } else {
            int idx = LevelController.physics.hitIndex;
            Barrier barrier = LevelController.physics.barrierAt(idx);

            // Barriers with a negative kind skip these tests. Otherwise a blocked barrier stops a
            // non-invincible ball, and a piercing ball returns -1 at hot or triggered barriers, in
            // each case without moving.
            if (barrier.kind >= 0) {
                hitType = barrier.kind;
                if (barrier.blocked && !invincible) return -1.0;
                if (pierce && barrier.hot && !invincible) return -1.0;
                if (pierce && barrier.triggered) return -1.0;
            }

            // Touching kind 1000000 while moving with bounce set records the offset from paddle.x
            // and stops the ball, so updateState then holds it at that offset.
            if (hitType == 1000000 && moving && bounce) {
                double launchX = position.x - LevelController.paddle.x;
                startX = launchX;
                moving = false;
            }

            lastPos.x = Labels.hitPoint.x;
            lastPos.y = Labels.hitPoint.y;
            direction.x = Labels.hitDirection.x;
            direction.y = Labels.hitDirection.y;
            direction.normalize();

            // A 0.01 probe along the new direction checks room to move. If it is clear, lastPos is
            // nudged 0.01 off the surface so the next cast doesn't start on it; if not, position
            // creeps by dist*0.005*velocity and velocity is zeroed.
            double ahead = LevelController.physics.raycast(lastPos.x, lastPos.y, lastPos.x + direction.x * 0.01, lastPos.y + direction.y * 0.01, Labels.hitPoint, Labels.hitDirection);
            if (ahead < 0.0 || ahead > 1.0) {
                lastPos.x += direction.x * 0.009999999776482582;
                lastPos.y += direction.y * 0.009999999776482582;
            } else {
                position.x += (dist * 0.5 * velocity.x) * 0.01;
                position.y += (dist * 0.5 * velocity.y) * 0.01;
                velocity.x = 0.0;
                velocity.y = 0.0;
            }

            lastDist = dist;
            return dist;
        }
    }

    public final boolean isOut() {
        return outOfBounds;
    }

    public final void render() {
        if (active) GameRenderer.drawBall(this);
    }

    public final void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    /**
     * Example: scale 1.2 gives speed 324.
     */
    public final void setSpeedScale(double scale) {
        speed = (scale * launchSpeed);
    }

    /**
     * The boosted speed is not capped here; the next advance clamps it to 600.
     */
    public final void boost() {
        speed *= 1.5;
    }

    final void updateState() {
        if (!moving) {
            position.x = startX + LevelController.paddle.x;
            position.y = LevelController.paddle.y;
        } else {
            direction.x = velocity.x;
            direction.y = velocity.y;
            position.x = lastPos.x;
            position.y = lastPos.y;
        }

        // A velocity.y of 0 counts as moving down.
        if (velocity.y < 0.0) {
            movingDown = false;
        } else {
            movingDown = true;
        }
    }

    /**
     * The direction is normalized and the speed reset, e.g. (3, -4) becomes (0.6, -0.8) at speed
     * 270.
     */
    public final void launch(double vx, double vy) {
        speed = launchSpeed;
        velocity.x = vx;
        velocity.y = vy;
        velocity.normalize();
        moving = true;
    }

    /**
     * Copies only the behaviour flags, never position, velocity or speed.
     */
    public final void copyFrom(Projectile other) {
        bounce = other.bounce;
        wasHit = other.wasHit;
        invincible = other.invincible;
        pierce = other.pierce;
    }

    public Projectile() {
    }
}
