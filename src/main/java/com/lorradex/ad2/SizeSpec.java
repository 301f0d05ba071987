/*
 * Mutable holder for width, height, ratio and offset values.
 */
package com.lorradex.ad2;

import com.lorradex.meta.Metadata2;

/**
 * 尺寸
 */
@Metadata2({0, 1, 449, 10})
public class SizeSpec {

  public int width;
  public float ratio;
  public int height;
  public int mode;
  public int offset;

  public SizeSpec(int w, float r, int h, int offset) {
    // mode is not a constructor argument and starts at -1 until assigned.
    mode = -1;
    width = w;
    ratio = r;
    height = h;
    this.offset = offset;
  }
}
