/*
 * Callback that receives an integer code together with an untyped value.
 */
package com.lorradex.image;

public interface Listener {
   void onResult(int code, Object value);
}
