/*
 * Operations a 4x4 transform exposes, each implemented by Matrix4; getValues must return at least
 * 16 floats for copyFrom and multiply.
 */
package math;

interface Transform {
    public void translate(float x, float y, float z);
    public void offset(float x, float y, float z);
    public void setIdentity();
    public void multiply(Transform matrix);
    public void transpose();
    public void setValues(float[] values);
    public void copyFrom(Transform matrix);
    public void reset();
    public void transformVector(float[] vector);
    public void rotate(float angle, float axisX, float axisY, float axisZ);
    public float[] getValues();
}
