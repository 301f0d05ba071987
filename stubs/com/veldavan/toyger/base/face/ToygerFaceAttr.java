// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): what the algorithm
// reports about one face in a frame, with the action asked for at that moment.
package com.veldavan.toyger.base.face;

import com.veldavan.toyger.base.algorithm.TGFaceAttr;

public class ToygerFaceAttr extends TGFaceAttr {
    public String currentAction;

    public void setCurrentAction(String currentAction) {
        this.currentAction = currentAction;
    }

    @Override
    public String toString() {
        return "ToygerFaceAttr{hasFace=" + hasFace + ", quality=" + quality + ", confidence=" + confidence + ", faceId=" + faceId + '}';
    }
}
