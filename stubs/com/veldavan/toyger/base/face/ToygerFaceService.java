// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): the face algorithm
// service. Its native library is not part of this build, so it never accepts a configuration (the
// verification then ends with its config error) and it analyses no frame: no face check passes.
package com.veldavan.toyger.base.face;

import com.veldavan.toyger.base.algorithm.TGDepthFrame;
import com.veldavan.toyger.base.algorithm.TGFrame;

import java.util.List;
import java.util.Map;

public class ToygerFaceService {
    /** Hands the camera and run settings to the algorithm; not available, so false. */
    public boolean config(Map config) {
        return false;
    }

    /** Analyses the frames; not available, so nothing is reported. */
    public boolean processImage(List<TGFrame> frames, TGDepthFrame depthFrame) {
        return false;
    }

    /** Tells the algorithm a state change under its code. */
    public void updateNativeState(int code, String value) {
    }

    /** Drops the state of the current capture. */
    public void reset() {
    }

    public void release() {
    }
}
