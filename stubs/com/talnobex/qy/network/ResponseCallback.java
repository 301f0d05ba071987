// Stand-in for the HTTP result callback of the qy ad SDK copy under com/talnobex/qy (its own file is not in the tree).
package com.talnobex.qy.network;

public interface ResponseCallback<T> {
    void onSuccess(T response);

    // code is the HTTP status, or 0 when the request threw before a status arrived.
    void onFailure(Throwable throwable, int code, String message);
}
