package app.graphics;

/**
 * 2D rotation set from a precomputed sine and cosine.
 */
public class Transform2D {

    public float sin;
    public float cos;
    public float angle;

    public void setRotation(float sin, float cos, float angleDeg) {
        this.sin = sin;
        this.cos = cos;
        this.angle = angleDeg;
    }

    /**
     * Writes into out the vector in rotated counter-clockwise by the set angle.
     */
    public void transform(Vector2 in, Vector2 out) {
        double x = in.x;
        double y = in.y;
        out.x = x * cos - y * sin;
        out.y = x * sin + y * cos;
    }
}
