/*
 * Display settings for a request; LoaderProxy sends them wrapped in DisplayOptionsForwarder, not
 * as separate values.
 */
package com.lorradex.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface RequestOptions {
  ImageView.ScaleType getScaleType();

  String getErrorUrl();

  Bitmap.Config getConfig();

  String getKey();

  boolean isFadeIn();

  int getHeight();

  int getWidth();

  String getTag();
}
