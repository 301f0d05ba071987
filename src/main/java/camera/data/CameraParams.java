package camera.data;

public class CameraParams {
    /**
     * valid starts as true, and the arrays stay null until they are assigned.
     */
    public boolean valid = true;

    public float[] intrinsics;

    public float[] distortion;

    public float[] extrinsics;
}
