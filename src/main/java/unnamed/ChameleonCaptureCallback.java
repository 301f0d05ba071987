package unnamed;

/**
 * The second chameleon stage, started after the face encoding: whatever it reports, the face
 * capture is then completed.
 */
public class ChameleonCaptureCallback implements ResultCallback2 {
    public final FaceVerifyManager2 manager;

    public ChameleonCaptureCallback(FaceVerifyManager2 faceVerifyManager2) {
        this.manager = faceVerifyManager2;
    }

    @Override
    public final void onResult(Object result) {
        this.manager.completeFaceCapture();
    }
}
