/*
 * Derives both a cache key and a URL from the same RequestOptions.
 */
package com.lorradex.image;

public interface KeyBuilder {
  String buildKey(RequestOptions options);

  String buildUrl(RequestOptions options);
}
