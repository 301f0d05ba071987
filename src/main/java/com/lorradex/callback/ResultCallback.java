/*
 * Reports an outcome as a success flag, error code and message.
 */
package com.lorradex.callback;

public interface ResultCallback {
    void onResult(boolean success, int errorCode, String msg);
}
