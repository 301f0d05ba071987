package unnamed;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.edge.Edge;

/**
 * Handles dragging a corner of the crop window, which moves two edges, while keeping the target
 * ratio.
 */
public class CropCornerHandler extends EdgePairHandler {
    public CropCornerHandler(Edge startEdge, Edge endEdge) {
        super(startEdge, endEdge);
    }

    @Override
    public final void moveEdges(float x, float y, float targetAspectRatio, final Rect imageRect, float snapRadius) {
        float left = mEndEdge == Edge.LEFT ? x : Edge.LEFT.getCoordinate();
        float top = mStartEdge == Edge.TOP ? y : Edge.TOP.getCoordinate();
        float right = mEndEdge == Edge.RIGHT ? x : Edge.RIGHT.getCoordinate();
        float bottom = mStartEdge == Edge.BOTTOM ? y : Edge.BOTTOM.getCoordinate();

        // A positive value means the proposed box is wider than the target ratio. Equal top and
        // bottom divide by zero.
        float misfit = (right - left) / (bottom - top) - targetAspectRatio;

        // Wider than the target ratio: the end edge is moved first
        if (misfit > 0) {
            mEdgePair.primary = mEndEdge;
            mEdgePair.secondary = mStartEdge;
        }
        // Otherwise the start edge is moved first
        else {
            mEdgePair.primary = mStartEdge;
            mEdgePair.secondary = mEndEdge;
        }

        mEdgePair.primary.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);

        mEdgePair.secondary.adjustCoordinate(targetAspectRatio);

        // If this adjustment snapped and messed up the aspect ratio, re-adjust the other side.
        if (mEdgePair.secondary.isOutsideMargin(imageRect, snapRadius)) {
            mEdgePair.secondary.snapToRect(imageRect);
            mEdgePair.primary.adjustCoordinate(targetAspectRatio);
        }
    }
}
