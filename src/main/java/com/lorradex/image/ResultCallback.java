/*
 * Reports an outcome as error code, message and throwable, or as a success holder.
 */
package com.lorradex.image;

public interface ResultCallback<T> {
   void onError(int code, String message, Throwable error);

   void onSuccess(ResultHolder<T> result);
}
