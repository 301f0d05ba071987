// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): what the algorithm
// reports about one face in a frame.
package com.veldavan.toyger.base.algorithm;

import com.veldavan.toyger.base.ToygerAttr;

public class TGFaceAttr extends ToygerAttr {
    public boolean hasFace;
    public float quality;
    public float confidence;
    public int faceId;
    public boolean lipMovement;
}
