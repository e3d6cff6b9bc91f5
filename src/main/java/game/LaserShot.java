package game;

import app.graphics.Vector2;

// Laser shot: animates in place, then travels upward until it hits a wall

public class LaserShot {

    public static float startSpeed = 15f;
    public static float width = 25f;
    public static float height = 25f;

    public double  x, y;
    public boolean finished = false;
    public boolean active = true;
    public double scale = 1.0;

    public int hitSegment = -1;   // segment index of the wall that was hit

    public float  speed;
    public int    elapsed;
    public int    frame;        // current animation frame

    public LaserShot() {
    }

    public void reset(double startX, double startY) {
        this.x       = startX;
        this.y       = startY;
        this.elapsed = 0;
        this.frame  = 0;
        this.finished = false;
        this.speed    = startSpeed;
    }

    // Advance the shot and test it against the walls; returns the hit fraction or -1
    public double advance(int timestep) {
        elapsed += timestep;

        // Speed is reset to startSpeed on every call, so each travelling step moves y up by
        // exactly startSpeed (15 by default).
        speed = startSpeed;

        // Frame index is elapsed/50 wrapped by the frame count. For example, with 4 frames and
        // elapsed 120 this gives frame 2. Reaching the last frame latches finished until reset().
        frame = (elapsed / 50) % GameRenderer.laserFrames.length;
        if (frame >= GameRenderer.laserFrames.length - 1) {
            finished = true;
            frame = GameRenderer.laserFrames.length - 1;
        }

        if (finished) {
            // travelling: test the upward step against the walls
            double prevX = x, prevY = y;
            frame = GameRenderer.laserFrames.length - 1;
            y -= speed;

            double newX   = prevX;
            double newY   = prevY - speed;
            hitSegment = -1;
            // t is the fraction along this step's move. Only 0..1 counts, so the no-hit value 2.0
            // and -1 both fall through.
            double t      = GameController.wallList.collidePaddle(prevX, prevY, newX, newY,
                                                       Vector2.scratch1, Vector2.scratch2);
            if (t <= 1.0 && t >= 0.0) {
                int setId  = GameController.wallList.hitIndex;
                Track wall = GameController.wallList.shapeAt(setId);
                // A hit stops the shot only when the wall recorded a frame index; otherwise the
                // shot keeps going.
                if (wall.hitSegment >= 0) {
                    hitSegment = wall.hitSegment;
                    return t;
                }
            }
        } else if (!finished) {
            // not released yet: keep x on the paddle
            x = GameController.paddle.targetX;
        }

        return -1.0;
    }

    public void draw() {
        GameRenderer.drawLaser((float) x, (float) y, frame);
    }

    public void idle() { }
}
