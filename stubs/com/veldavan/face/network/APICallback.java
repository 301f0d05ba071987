// Stand-in for the face-verification SDK's network callback (not served by any registry).
package com.veldavan.face.network;

public interface APICallback<T> {
    void onSuccess(T result);

    /** code: the SDK error code; msg: the message; extra: a sub code or the source ("SERVER"), may be null. */
    void onError(String code, String msg, String extra);
}
