/*
 * Performs a Request2 and returns a response of the chosen Response2 subtype.
 */
package com.lorradex.image;

public interface Fetcher<T extends Response2> {
   T call(Request2 request);
}
