/*
 * Reports an outcome: onSuccess carries no data, and onFailure carries an ErrorBase.
 */
package com.lorradex.listener;

import com.lorradex.error.ErrorBase;

public interface ResultListener {
    void onSuccess();
    void onFailure(ErrorBase error);
}
