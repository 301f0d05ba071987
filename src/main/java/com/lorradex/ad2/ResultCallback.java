/*
 * Single-method callback that hands one AdData result to the implementer.
 */
package com.lorradex.ad2;

import com.lorradex.model2.AdData;

public interface ResultCallback {
  public void onResult(AdData data);
}
