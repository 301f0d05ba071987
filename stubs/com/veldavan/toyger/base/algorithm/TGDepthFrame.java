// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): one depth frame handed
// to the algorithm.
package com.veldavan.toyger.base.algorithm;

import java.nio.ByteBuffer;

public class TGDepthFrame {
    /** The algorithm that reads the frame is not in this build, so nothing is kept. */
    public TGDepthFrame(ByteBuffer buffer, int width, int height, int rotation) {
    }
}
