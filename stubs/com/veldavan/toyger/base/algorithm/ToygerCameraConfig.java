// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): the camera's geometry
// handed to the algorithm (intrinsics, colour-to-depth extrinsics, alignment and the region of interest).
package com.veldavan.toyger.base.algorithm;

import android.graphics.Rect;

public class ToygerCameraConfig {
    public float[] colorIntrin;
    public float[] depthIntrin;
    public float[] color2depthExtrin;
    public boolean isAligned;
    public Rect roiRect;
}
