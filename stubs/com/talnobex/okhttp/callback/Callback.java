// Stand-in for the HTTP library of the ad SDK copy under com/talnobex (not served by any registry): what a request reports back.
package com.talnobex.okhttp.callback;

import com.talnobex.okhttp.model.Response;

public interface Callback<T> {
    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
