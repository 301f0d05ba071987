/*
 * Two operations, each taking an id and display options.
 */
package com.lorradex.image;

public interface Loader2 {
  void loadImage(String id, RequestOptions options);

  void fetchImage(String id, RequestOptions options);
}
