/*
 * Adapts a two-method result callback to an APICallback. Success reports the map captured at
 * construction, and errors report the numeric code as a string together with the message. The
 * CloudDeviceUploader argument is not stored.
 */
package unnamed;

import com.veldavan.face.network.APICallback;

import java.util.Map;

public class FaceVerifyCallbackAdapter implements calvatra.a_2 {
    public final APICallback callback;
    public final Map resultMap;

    public FaceVerifyCallbackAdapter(CloudDeviceUploader cloudDeviceUploader, APICallback aPICallback, Map map) {
        this.callback = aPICallback;
        this.resultMap = map;
    }

    @Override
    public final void onSuccess(int i, String str, Object obj, String str2) {
        if (this.callback != null) {
            // All success arguments are ignored; the caller receives resultMap.
            this.callback.onSuccess(this.resultMap);
        }
    }

    @Override
    public final void onError(int i, String str, Object obj, String str2) {
        if (this.callback != null) {
            // For example, code 404 with message m arrives as onError("404", m, null).
            this.callback.onError(String.valueOf(i), str, null);
        }
    }
}
