/*
 * Stores a 4x4 float matrix as 16 floats in values, four entries per group, with the translation
 * in slots 12 to 14. transformVector and transformPoint multiply a vector as a row on the left, so
 * in the "this times other" products made by translate, rotate and multiply, the other matrix acts
 * after this one. Static helpers build scale, rotation and axis-angle matrices in place. All
 * products except multiplyInto pass through the shared scratch temp10 or tempValues before
 * reaching their result.
 */
package math;

public class Matrix4 implements Transform {
    
    //
    //  constructor
    //
    public Matrix4() {
        super();
        // setIdentity reads ZEROS, so the static temp matrices, built during class initialization,
        // rely on ZEROS being declared above them.
        Matrix4.setIdentity(this);
    }
    
    //
    //  public properties
    //
    
    protected static float[] ZEROS = {
        0, 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0, 0
    };
    
    /**
     * Element (a, b) sits at index a*4 + b, which get computes with a shift by two.
     */
    public float[] values = new float[16];
    
    //
    //  public methods
    //
    
    float get(int x, int y) {
        return values[(x << 2) + y];
    }
    
    //  modifying methods
    
    public void translate(float dx, float dy, float dz) {
        // A fresh Matrix4 is identity, so offset turns it into a pure translation by (dx, dy, dz).
        Matrix4 trans_temp = new Matrix4();
        trans_temp.offset(dx, dy, dz);
        multiply(this, trans_temp, this);
    }

    /**
     * Adds straight into the translation slots; this matches translate only when values 3, 7 and
     * 11 are zero and value 15 is one.
     */
    public void offset(float dx, float dy, float dz) {
        values[12] += dx;
        values[13] += dy;
        values[14] += dz;
    }

    /**
     * The axis goes straight to setAxisAngle, whose formula is a rotation only for a unit-length
     * axis; angle is in radians.
     */
    public void rotate(float angle, float x, float y, float z) {
        Matrix4 trans_temp = new Matrix4();
        setAxisAngle(trans_temp, angle, x, y, z);
        multiply(this, trans_temp, this);
    }

    public void setIdentity() {
        System.arraycopy(Matrix4.ZEROS, 0, values, 0, 16);
        values[0]  = 1.f;
        values[5]  = 1.f;
        values[10] = 1.f;
        values[15] = 1.f;
    }

    /**
     * Replaces this with this times matrix; getValues hands back a copy for a Matrix4, so this may
     * be passed as matrix, and the sums use the static tempValues shared with multiplyArrays.
     */
    public void multiply(Transform matrix) {
        final float[] mat2 = matrix.getValues();
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                float accum = 0.f;
                for (int z = 0; z < 4; z++) {
                    accum += (mat2[(z * 4) + x]
                              * values[(y * 4) + z]);
                }
                tempValues[(y * 4) + x] = accum;
            }
        }
        System.arraycopy(tempValues, 0, values, 0, 16);
    }    

    public void transpose() {
        float temp = 0.f;
        for (int x = 0; x < 4; x++) {
            // only the upper triangle, so each pair is swapped once
            for (int y = x + 1; y < 4; y++) {
                temp = values[(y * 4) + x];
                values[(y * 4) + x] = values[(x * 4) + y]; 
                values[(x * 4) + y] = temp;            
            }
        }
    }

    public void reset() {
    }    

    //  accessor methods
    
    public void transformVector(float[] vector) {
        // Copies the input first because every output component reads all four inputs; vector
        // needs at least four elements. With identity plus translation (5,0,0), (1,2,3,1) becomes
        // (6,2,3,1), while w = 0 ignores the translation.
        final float[] temp = new float[4];
        System.arraycopy(vector, 0, temp, 0, 4);

        vector[0] = temp[0] * values[0] + temp[1] * values[4] + temp[2] * values[8] + temp[3] * values[12];
        vector[1] = temp[0] * values[1] + temp[1] * values[5] + temp[2] * values[9] + temp[3] * values[13];
        vector[2] = temp[0] * values[2] + temp[1] * values[6] + temp[2] * values[10] + temp[3] * values[14];
        vector[3] = temp[0] * values[3] + temp[1] * values[7] + temp[2] * values[11] + temp[3] * values[15];
    }

    public void setValues(float[] array) {
        System.arraycopy(array, 0, values, 0, 16);
    }

    public void copyFrom(Transform matrix) {
        System.arraycopy(matrix.getValues(), 0, values, 0, 16);
    }

    /**
     * Returns a fresh array, so writing to it does not change this matrix.
     */
    public float[] getValues() {
        final float[] copy = new float[16];
        System.arraycopy(values, 0, copy, 0, 16);
        return copy;
    }

    //
    //  public static methods
    //
    
    public static void transformPoint(final Vector3 vector, final Matrix4 matrix, Vector3 result) {
        // Treats the point as having w = 1 and skips values 3, 7, 11 and 15, so no perspective
        // divide happens; result must not be vector, because result.x is written before the next
        // line reads vector.x.
        result.x = ((vector.x * matrix.values[0]) + (vector.y * matrix.values[4]) + (vector.z * matrix.values[8]) + matrix.values[12]);
        result.y = ((vector.x * matrix.values[1]) + (vector.y * matrix.values[5]) + (vector.z * matrix.values[9]) + matrix.values[13]);
        result.z = ((vector.x * matrix.values[2]) + (vector.y * matrix.values[6]) + (vector.z * matrix.values[10]) + matrix.values[14]);
    }
    
    public static void copy(final Matrix4 m1, final Matrix4 m2) {
        System.arraycopy(m1.values, 0, m2.values, 0, 16);
    }
    
    public static void setIdentity(final Matrix4 matrix) {
        System.arraycopy(Matrix4.ZEROS, 0, matrix.values, 0, 16);
        matrix.values[0]  = 1.f;
        matrix.values[5]  = 1.f;
        matrix.values[10] = 1.f;
        matrix.values[15] = 1.f;
    }

    public static void setScale(final Matrix4 matrix, final float dx, final float dy, final float dz) {
        // Clears from ZEROS first so every off-diagonal entry is zero, then sets the three scale
        // factors and a one in the corner.
        System.arraycopy(Matrix4.ZEROS, 0, matrix.values, 0, 16);
        matrix.values[0]  = dx;
        matrix.values[5]  = dy;
        matrix.values[10] = dz;
        matrix.values[15] = 1;
    }

    public static void setRotationXSinCos(final Matrix4 matrix, final float sin, final float cos, final float zero_pad) {
        setIdentity(matrix);
        matrix.values[5]  = cos;
        matrix.values[6]  = sin;
        matrix.values[9]  = -sin;
        matrix.values[10] = cos;
    }
    
    public static void setRotationX(final Matrix4 matrix, final float rad) {
        setIdentity(matrix);
        // Derives slot 9 from slot 6 and slot 10 from slot 5 so each pair is computed once and
        // stays exact; at rad = pi/2, slot 6 is 1, slot 9 is -1 and slots 5 and 10 are nearly 0.
        matrix.values[6]  = (float) Math.sin(rad);
        matrix.values[9]  = -matrix.values[6];
        matrix.values[5]  = (float) Math.cos(rad);
        matrix.values[10] = matrix.values[5];
    }
    
    public static void setRotationYSinCos(final Matrix4 matrix, final float sin, final float cos, final float zero_pad) {
        setIdentity(matrix);
        matrix.values[0]  = cos;
        matrix.values[2]  = -sin;
        matrix.values[8]  = sin;
        matrix.values[10] = cos;
    }
    
    public static void setRotationY(final Matrix4 matrix, final float rad) {
        setIdentity(matrix);
        // Sine goes negated into slot 2 and positive into slot 8, the reverse of the sign pattern
        // used for X and Z.
        matrix.values[2]  = -(float) Math.sin(rad);
        matrix.values[8]  = -matrix.values[2];
        matrix.values[0]  = (float) Math.cos(rad);
        matrix.values[10] = matrix.values[0];
    }
    
    public static void setRotationZSinCos(final Matrix4 matrix, final float sin, final float cos, final float zero_pad) {
        setIdentity(matrix);
        matrix.values[0] = cos;
        matrix.values[1] = sin;
        matrix.values[4] = -sin;
        matrix.values[5] = cos;
    }
    
    public static void setRotationZ(final Matrix4 matrix, final float rad) {
        setIdentity(matrix);
        matrix.values[1]  = (float) Math.sin(rad);
        matrix.values[4]  = -matrix.values[1];
        matrix.values[0]  = (float) Math.cos(rad);
        matrix.values[5] = matrix.values[0];
    }
    
    public static void setAxisAngle(
            final Matrix4   matrix,
            final float     angle,
            final float     x,
            final float     y,
            final float     z) {
        
        // At angle 0, cos is 1 and sin is 0, so every diagonal becomes x*x + 1 - x*x = 1 and every
        // off-diagonal term is multiplied by 0, giving identity for any axis.
        final float sinAngle = (float) Math.sin(angle);
        final float cosAngle = (float) Math.cos(angle);
                
        matrix.values[0]  = x * x + (1.f - x * x) * cosAngle;
        matrix.values[1]  = x * y * (1.f - cosAngle) - z * sinAngle;
        matrix.values[2]  = x * z * (1.f - cosAngle) + y * sinAngle;
        matrix.values[3]  = 0.f;
        matrix.values[4]  = x * y * (1.f - cosAngle) + z * sinAngle;
        matrix.values[5]  = y * y + (1.f - y * y) * cosAngle;
        matrix.values[6]  = y * z * (1.f - cosAngle) - x * sinAngle;
        matrix.values[7]  = 0.f;
        matrix.values[8]  = x * z * (1.f - cosAngle) - y * sinAngle;
        matrix.values[9]  = y * z * (1.f - cosAngle) + x * sinAngle;
        matrix.values[10] = z * z + (1.f - z * z) * cosAngle;
        matrix.values[11] = 0.f;
        matrix.values[12] = 0.f;
        matrix.values[13] = 0.f;
        matrix.values[14] = 0.f;
        matrix.values[15] = 1.f;
    }
    
    public static void multiply(
            final Matrix4   m1,
            final Matrix4   m2,
            final Matrix4   result) {
        
        // The product is built in temp10 and then copied, so result may be the same object as m1
        // or m2.
        final Matrix4 product = Matrix4.temp10;
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                float accum = 0.f;
                for (int z = 0; z < 4; z++) {
                    accum += (m2.values[(z * 4) + x]
                              * m1.values[(y * 4) + z]);
                }
                product.values[(y * 4) + x] = accum;
            }
        }
        Matrix4.copy(product, result);
    }
    
    public static void multiplyInto(
            final Matrix4   m1,
            final Matrix4   m2,
            final Matrix4   result) {
        
        // Writes straight into result, so result must not be m1 or m2, or later sums would read
        // entries already overwritten.
        final Matrix4 product = Matrix4.temp10;
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                float accum = 0.f;
                for (int z = 0; z < 4; z++) {
                    accum += (m2.values[(z * 4) + x]
                              * m1.values[(y * 4) + z]);
                }
                result.values[(y * 4) + x] = accum;
            }
        }
    }
    
    //
    //  public static array methods
    //
    
    public static void setIdentityArray(final float[] values) {
        // Writes all sixteen slots itself, so it works on any array of length 16 or more without
        // ZEROS.
        values[0]  = 1.f;
        values[1]  = 0.f;
        values[2]  = 0.f;
        values[3]  = 0.f;
        values[4]  = 0.f;
        values[5]  = 1.f;
        values[6]  = 0.f;
        values[7]  = 0.f;
        values[8]  = 0.f;
        values[9]  = 0.f;
        values[10] = 1.f;
        values[11] = 0.f;
        values[12] = 0.f; 
        values[13] = 0.f;
        values[14] = 0.f;
        values[15] = 1.f;
    }
    
    public static void copyArray(final float[] source, final float []dest) {
        System.arraycopy(source, 0, dest, 0, 16);
    }

    public static void multiplyArrays(
            final float[]   m1,
            final float[]   m2,
            final float[]   result) {

        // Sums go to the static tempValues before copying, so result may alias m1 or m2; the
        // instance multiply uses the same buffer.
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                float accum = 0.f;
                for (int z = 0; z < 4; z++) {
                    accum += (m2[(z * 4) + x]
                                      * m1[(y * 4) + z]);
                }
                tempValues[(y * 4) + x] = accum;
            }
        }
        System.arraycopy(tempValues, 0, result, 0, 16);
    }
    
    //
    //  shared temporary matrices
    //
    
    public static Matrix4 temp1  = new Matrix4();
    /**
     * Shared scratch matrices that any caller may overwrite; temp10 is also overwritten by every
     * static multiply and multiplyInto call.
     */
    public static Matrix4 temp2  = new Matrix4();
    public static Matrix4 temp3  = new Matrix4();
    public static Matrix4 temp4  = new Matrix4();
    public static Matrix4 temp5  = new Matrix4();
    public static Matrix4 temp6  = new Matrix4();
    public static Matrix4 temp7  = new Matrix4();
    public static Matrix4 temp8  = new Matrix4();
    public static Matrix4 temp9  = new Matrix4();
    public static Matrix4 temp10 = new Matrix4();
    
    /**
     * Scratch buffer for multiply and multiplyArrays; its contents mean nothing between calls.
     */
    static float[] tempValues = new float[16];
}
