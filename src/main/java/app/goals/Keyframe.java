/*
 * A position at a frame number, with frames counted at 30 per second.
 */
package app.goals;

public class Keyframe {

    int frame;
    Vector3 position;

    public Keyframe(int frame, float x, float y, float z) {
        this.frame = frame;
        this.position = new Vector3(x, y, z);
    }
}
