/*
 * Describes a request by key, listener, and cacheable and forced flags.
 */
package com.lorradex.image;

public interface Request2 {
   String getKey();

   Listener getListener();

   boolean isCacheable();

   boolean isForced();
}
