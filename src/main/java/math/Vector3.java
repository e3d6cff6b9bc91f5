/*
 * Holds a mutable 3D float vector with static helpers that write into a caller-supplied result,
 * plus shared scratch vectors that callers reuse without allocating.
 */
package math;

public class Vector3 {
    
    //
    //  constructors
    //
    public Vector3() {
        x = 0.f;
        y = 0.f;
        z = 0.f;
    }

    public Vector3(final float xPos, final float yPos , final float zPos) {
        x = xPos;
        y = yPos;
        z = zPos;
    }
    
    //
    //  public properties
    //
    public float    x;
    public float    y;
    public float    z;
    

    //
    //  public static methods
    //
    
    //  modifying methods
    public static float normalize(final Vector3 vector, Vector3 result) {
        // Returns the original length; a zero-length vector is copied unchanged instead of
        // divided. (3,4,0) gives length 5 and (0.6,0.8,0), and result may be vector itself because
        // each component is read before it is written.
        final float len = (float) Math.sqrt(vector.x * vector.x + vector.y * vector.y + vector.z * vector.z);
        
        if (len > 0.f) {
            result.x = vector.x / len;
            result.y = vector.y / len;
            result.z = vector.z / len;
        }
        else {
            result.x = vector.x;
            result.y = vector.y;
            result.z = vector.z;
        }

        return len;
    }

    /**
     * result must not be v1 or v2, because result.x is overwritten before the next line reads
     * v1.x. (1,0,0) x (0,1,0) = (0,0,1).
     */
    public static void cross(final Vector3 v1, final Vector3 v2, Vector3 result) {        
        result.x = v1.y * v2.z - v1.z * v2.y;
        result.y = v1.z * v2.x - v1.x * v2.z;
        result.z = v1.x * v2.y - v1.y * v2.x;
    }

    //  accessor methods    
    public static float dot(final Vector3 v1, final Vector3 v2) {
        // Equals the product of the lengths and the cosine of the angle between them, so
        // perpendicular vectors give 0.
        return (v1.x * v2.x + v1.y * v2.y + v1.z * v2.z);
    }


    //
    //  shared temporary vectors
    //
    
    
    public static Vector3 temp1 = new Vector3();
    /**
     * Shared scratch vectors that any caller may overwrite, so their contents hold only until the
     * next user writes them.
     */
    public static Vector3 temp2 = new Vector3();
    public static Vector3 temp3 = new Vector3();
    public static Vector3 temp4 = new Vector3();
    public static Vector3 temp5 = new Vector3();
    public static Vector3 temp6 = new Vector3();
    public static Vector3 temp7 = new Vector3();
    public static Vector3 temp8 = new Vector3();

}
