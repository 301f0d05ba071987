/*
 * Request fields that RequestDataProxy carries as message codes 1 to 5.
 */
package com.lorradex.image;

import android.util.SparseArray;

public interface RequestData {
  int getFlags();

  int getTimeout();

  String getUrl();

  SparseArray<Object> getHeaders();

  String getPath();
}
