/*
 * Moves one dragged crop edge, then resizes the crop window vertically so its width-to-height
 * ratio stays at the target. The shared LEFT, TOP, RIGHT and BOTTOM edges hold the window
 * coordinates as static state, and each step reads and writes them in place. The order is: move
 * the dragged edge, spread the height change evenly around the old middle, then pull the top or
 * the bottom back inside the image when needed.
 */
package unnamed;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.edge.Edge;

public class CropEdgeAdjuster extends EdgePairHandler {

    public final Edge edge;

    public CropEdgeAdjuster(Edge edge) {
        // The first super argument is null, and only the single dragged edge is kept.
        super(null, edge);
        this.edge = edge;
    }

    @Override
    public final void moveEdges(float touchX, float touchY, float targetAspectRatio, Rect imageRect, float snapRadius) {
        this.edge.adjustCoordinate(touchX, touchY, imageRect, snapRadius, targetAspectRatio);

        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        // Spread the height change evenly over top and bottom so the width/height ratio matches the target.
        float currentHeight = bottom - top;
        float newHeight = (right - left) / targetAspectRatio;
        // Example: left 0, right 200, top 50, bottom 150 and ratio 1 give newHeight 200,
        // currentHeight 100 and changeInHeight 50, so top becomes 0 and bottom becomes 200, which
        // keeps the centre at 100.
        float changeInHeight = (newHeight - currentHeight) / 2.0F;
        float newTop = top - changeInHeight;
        float newBottom = bottom + changeInHeight;

        Edge.TOP.setCoordinate(newTop);
        Edge.BOTTOM.setCoordinate(newBottom);

        // Check whether either of the constraints are invalid if aspect ratio
        // is violated.
        boolean topOutsideMargin = Edge.TOP.isOutsideMargin(imageRect, snapRadius);
        if (topOutsideMargin && !this.edge.isNewRectangleOutOfBounds(Edge.TOP, imageRect, targetAspectRatio)) {
            // Snaps top to the image, moves bottom by the negation of the value snapToRect
            // returns, and then recomputes the dragged edge from the ratio.
            Edge.BOTTOM.offset(-Edge.TOP.snapToRect(imageRect));
            this.edge.adjustCoordinate(targetAspectRatio);
        }

        boolean bottomOutsideMargin = Edge.BOTTOM.isOutsideMargin(imageRect, snapRadius);
        // This check runs after the top correction, so it sees the updated top position.
        if (bottomOutsideMargin && !edge.isNewRectangleOutOfBounds(Edge.BOTTOM, imageRect, targetAspectRatio)) {
            Edge.TOP.offset(-Edge.BOTTOM.snapToRect(imageRect));
            this.edge.adjustCoordinate(targetAspectRatio);
        }
    }

}
