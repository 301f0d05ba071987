/*
 * Callback that receives either a token on success or a failure message.
 */
package com.talnobex.common.Iinterface;

public interface IGetTokenListener {

    void onSuccess(String token);

    void onFail(String message);
}
