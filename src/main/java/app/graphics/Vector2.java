/*
 * A mutable double-precision 2D vector with helpers that convert between a direction and an angle
 * measured from the +y axis. setFromAngle rotates the unit vector (0,1) through a Transform2D, and
 * angleOf reverses that. The ten static scratch vectors are created once in the static block and
 * shared by every caller, so a value left in one can be overwritten by any other code that uses
 * it.
 */
package app.graphics;

public class Vector2 {

    public double x;
    public double y;
    public static Vector2 scratch1;
    public static Vector2 scratch2;
    public static Vector2 scratch3;
    public static Vector2 scratch4;
    public static Vector2 scratch5;
    public static Vector2 scratch6;
    public static Vector2 scratch7;
    public static Vector2 scratch8;
    public static Vector2 scratch9;
    public static Vector2 scratch10;
    /**
     * Scales the vector to unit length and returns the length it had before scaling. A zero vector
     * stays (0,0) and returns 0.
     */
    public double normalize() {
        double length = Math.sqrt(x * x + y * y);
        if (length > 0.0D) {
            x /= length;
            y /= length;
        } else {
            x = 0;
            y = 0;
        }
        return length;
    }
    public double length() {
        return Math.sqrt(x * x + y * y);
    }
    public static void setFromAngle(double angleDeg, Vector2 v) {
        Vector2 rayDirection = new Vector2();
        rayDirection.x = 0.0D;
        rayDirection.y = 1.0D;
        double rad = (angleDeg * 3.1415F) / 180F;
        Transform2D tFrame;
        tFrame = new Transform2D();
        tFrame.setRotation((float) Math.sin(rad), (float) Math.cos(rad), (float) angleDeg);
        tFrame.transform(rayDirection, v);
    }
    /**
     * Returns degrees in 0..360 counted from (0,1), with negative-x directions first: (-1,0) gives
     * 90, and (1,0) gives 360-90 = 270. Zero or near-zero vectors (squared length at most 1e-6)
     * return the sentinel -3000.
     */
    public static double angleOf(Vector2 v) {
        if (v.x == 0.0D && v.y == 0.0D) {
            return -3000D;
        }
        float fx = 0.0F;
        float fy = 1.0F;
        double lengthSquared = v.x * v.x + v.y * v.y;
        if (lengthSquared <= 1e-06D) {
            return -3000D;
        }
        double len = (float) Math.sqrt(lengthSquared);
        double angle = fx * (v.x / len) + fy * (v.y / len);
        angle = MathUtils.acos(angle);
        angle *= 57.29579162597656D;
        if (v.x > 0.0D) {
            angle = 360D - angle;
        }
        if (angle < 0.0D) {
            angle += 360D;
        }
        return angle;
    }

    static {
        scratch1 = new Vector2();
        scratch2 = new Vector2();
        scratch3 = new Vector2();
        scratch4 = new Vector2();
        scratch5 = new Vector2();
        scratch6 = new Vector2();
        scratch7 = new Vector2();
        scratch8 = new Vector2();
        scratch9 = new Vector2();
        scratch10 = new Vector2();
    }
}
