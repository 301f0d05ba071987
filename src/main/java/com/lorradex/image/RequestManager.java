/*
 * Implemented by ImageManager and forwarded by ManagerProxy as codes 1 to 4.
 */
package com.lorradex.image;

public interface RequestManager {
  ImageRequestBuilder2 load(RequestData request);

  void trimCaches();

  void invalidate(RequestData request);

  void remove(RequestData request);
}
