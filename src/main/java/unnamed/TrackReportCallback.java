package unnamed;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.utils.DebugLog;
import com.talnobex.okhttp.callback.ByteCallback;
import com.talnobex.okhttp.model.Response;

/**
 * Receives the outcome of a batch report of the SDK's tracked events; both outcomes are only
 * logged, the batch is not sent again.
 */
public final class TrackReportCallback extends ByteCallback {
    public final WMAdSdk sdk;

    public TrackReportCallback(WMAdSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onSuccess(Response<byte[]> response) {
        DebugLog.common_d("track report sent");
    }

    @Override
    public final void onError(Response<byte[]> response) {
        DebugLog.common_w("track report failed: " + (response == null ? null : response.getException()));
    }
}
