package unnamed;

import com.veldavan.face.network.APICallback;

/**
 * Wraps the face-info encode callback: when the encoding has answered, the manager marks encoding
 * as done, so the face capture can complete, and the answer is passed on.
 */
public class VerifyCallbackWrapper implements APICallback {
    public final FaceVerifyManager2 manager;
    public final APICallback callback;

    public VerifyCallbackWrapper(FaceVerifyManager2 faceVerifyManager2, APICallback callback) {
        this.manager = faceVerifyManager2;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        this.manager.encodeDone = true;
        if (this.callback != null) {
            this.callback.onSuccess(result);
        }
    }

    @Override
    public final void onError(String errCode, String errMsg, String errType) {
        this.manager.encodeDone = true;
        if (this.callback != null) {
            this.callback.onError(errCode, errMsg, errType);
        }
    }
}
