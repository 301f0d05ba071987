/*
 * Declares a single callback that receives a failure's Throwable together with a message.
 */
package com.lorradex.callback3;

/**
 * 描述 : 异常回调
 */
public interface ErrorCallback {
  void onError(Throwable throwable, String msg);
}
