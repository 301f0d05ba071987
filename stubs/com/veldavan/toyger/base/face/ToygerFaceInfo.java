// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): one captured face: the
// frame it was seen in.
package com.veldavan.toyger.base.face;

import com.veldavan.toyger.base.algorithm.TGFrame;

public class ToygerFaceInfo {
    public TGFrame frame;
}
