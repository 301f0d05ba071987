/*
 * Forwards an API result to FaceModelLoader under the fixed key "MOUTH". Errors pass all three
 * strings, and success drops the returned data.
 */
package unnamed;

import com.veldavan.face.network.APICallback;

public final class FaceVerifyCallback implements APICallback {
    @Override
    public final void onError(String code, String message, String description) {
        FaceModelLoader.notifyError("MOUTH", code, message, description);
    }

    @Override
    public final void onSuccess(Object data) {
        FaceModelLoader.notifySuccess("MOUTH");
    }
}
