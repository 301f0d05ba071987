// Stand-in for the HTTP library of the ad SDK copy under com/talnobex (not served by any registry): a callback for a byte body; an error is logged unless the subclass handles it.
package com.talnobex.okhttp.callback;

import android.util.Log;

import com.talnobex.okhttp.model.Response;

public abstract class ByteCallback implements Callback<byte[]> {
    @Override
    public void onError(Response<byte[]> response) {
        Log.w("WM_OkHttp", "request failed: " + (response == null ? null : response.getException()));
    }
}
