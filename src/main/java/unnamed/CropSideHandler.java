/*
 * Drags one side of a crop window while keeping a target aspect ratio. The dragged edge follows
 * the pointer, then the width is recomputed from the height and split evenly between the left and
 * right edges.
 */
package unnamed;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.edge.Edge;

public class CropSideHandler extends EdgePairHandler {
    public final Edge mEdge;

    public CropSideHandler(Edge edge) {
        super(edge, null);
        mEdge = edge;
    }

    @Override
    public final void moveEdges(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        mEdge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);

        final float left = Edge.LEFT.getCoordinate();
        final float top = Edge.TOP.getCoordinate();
        final float right = Edge.RIGHT.getCoordinate();
        final float bottom = Edge.BOTTOM.getCoordinate();

        // This is half of the width change needed for width = height × ratio. For example, top 0,
        // bottom 100, ratio 1.5, left 10, right 110 gives (150 − 100) / 2 = 25, so left becomes
        // −15 and right becomes 135.
        float offset = (((bottom - top) * targetAspectRatio) - (right - left)) / 2f;

        Edge.LEFT.setCoordinate(left - offset);
        Edge.RIGHT.setCoordinate(right + offset);

        // If the selection is moved outside of the image, adjust the opposite edge
        if (Edge.LEFT.isOutsideMargin(imageRect, snapRadius) && !mEdge.isNewRectangleOutOfBounds(Edge.LEFT, imageRect, targetAspectRatio)) {
            // Runs only when isNewRectangleOutOfBounds reports that a ratio-correct rectangle fits
            // on that side. The opposite edge moves by the negated amount snapToRect returns, and
            // then the dragged edge is recomputed from the ratio.
            Edge.RIGHT.offset(-Edge.LEFT.snapToRect(imageRect));
            mEdge.adjustCoordinate(targetAspectRatio);
        }
        if (Edge.RIGHT.isOutsideMargin(imageRect, snapRadius) && !mEdge.isNewRectangleOutOfBounds(Edge.RIGHT, imageRect, targetAspectRatio)) {
            Edge.LEFT.offset(-Edge.RIGHT.snapToRect(imageRect));
            mEdge.adjustCoordinate(targetAspectRatio);
        }
    }
}
