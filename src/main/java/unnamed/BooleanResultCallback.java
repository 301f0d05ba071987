/*
 * Ends face capture through the stored FaceVerifyManager2 when the result is false or null; a true
 * result does nothing, and a result that is not a Boolean throws ClassCastException.
 */
package unnamed;

public class BooleanResultCallback implements ResultCallback2 {
    public final FaceVerifyManager2 callback;

    public BooleanResultCallback(FaceVerifyManager2 faceVerifyManager2) {
        this.callback = faceVerifyManager2;
    }

    @Override
    public final void onResult(Object object) {
        Boolean result = (Boolean)object;
        if (result == null || !result.booleanValue()) {
            this.callback.completeFaceCapture();
        }
    }
}
