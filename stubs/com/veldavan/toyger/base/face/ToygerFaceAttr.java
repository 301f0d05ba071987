// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): what the algorithm
// reports about one face in a frame.
package com.veldavan.toyger.base.face;

public class ToygerFaceAttr {
    public boolean hasFace;
    public float quality;
    public float confidence;
    public int faceId;
    public boolean lipMovement;
    public int currentAction;

    public void setCurrentAction(int currentAction) {
        this.currentAction = currentAction;
    }

    @Override
    public String toString() {
        return "ToygerFaceAttr{hasFace=" + hasFace + ", quality=" + quality + ", confidence=" + confidence + ", faceId=" + faceId + '}';
    }
}
