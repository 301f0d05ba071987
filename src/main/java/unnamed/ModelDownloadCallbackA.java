package unnamed;

import com.veldavan.face.network.APICallback;

public final class ModelDownloadCallbackA implements APICallback {
    @Override // com.veldavan.face.network.APICallback
    public final void onError(String str, String str2, String str3) {
        // Both outcomes are reported to FaceModelLoader under the "RAW" key.
        FaceModelLoader.notifyError("RAW", str, str2, str3);
    }

    @Override // com.veldavan.face.network.APICallback
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        FaceModelLoader.notifySuccess("RAW");
    }
}
