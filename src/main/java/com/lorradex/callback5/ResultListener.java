/*
 * Callback receiving either an ErrorBase result or a plain error message.
 */
package com.lorradex.callback5;

import com.lorradex.error.ErrorBase;

public interface ResultListener {
    void onResult(final ErrorBase result);
    void onError(final String message);
}
