package unnamed;

import com.veldavan.face.network.APICallback;

/**
 * Reports API callback results to FaceModelLoader under the "RAW" tag, passing the error code,
 * message and extra data on failure.
 */
public final class ModelDownloadCallbackA implements APICallback {
    @Override // com.veldavan.face.network.APICallback
    public final void onError(String code, String msg, String extra) {
        FaceModelLoader.notifyError("RAW", code, msg, extra);
    }

    @Override // com.veldavan.face.network.APICallback
    public final void onSuccess(Object obj) {
        // The result must be a String or the cast throws; its value is otherwise unused.
        String str = (String) obj;
        FaceModelLoader.notifySuccess("RAW");
    }
}
