/*
 * Mutable 3D point used for keyframe positions; getAxis lets interpolators read one coordinate by
 * index.
 */
package app.goals;

public class Vector3 {

    public float x,y,z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Index 0 gives x and 1 gives y; every other index, negatives included, gives z.
     */
    public float getAxis(int axis) {
        switch (axis) {
            case 0:
                return x;
            case 1:
                return y;
            case 2:
            default:
                return z;
        }
    }

    @Override
    public String toString() {
        return "Vector3{" +
                "x=" + x +
                ", y=" + y +
                ", z=" + z +
                '}';
    }
}
