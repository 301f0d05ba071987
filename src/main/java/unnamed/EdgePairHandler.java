/*
 * Base for moving a pair of crop window edges together. The two edges are fixed at construction
 * and kept both singly and as one EdgePair. Subclasses supply moveEdges, while adjustEdges moves
 * both edges of the pair toward a touch point.
 */
package unnamed;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.edmodo.cropper.cropwindow.edge.EdgePair;

public abstract class EdgePairHandler {
    public final Edge mStartEdge;
    public final Edge mEndEdge;
    public final EdgePair mEdgePair;

    public EdgePairHandler(Edge startEdge, Edge endEdge) {
        this.mStartEdge = startEdge;
        this.mEndEdge = endEdge;
        // Built once, so later calls always act on the pair chosen in the constructor.
        mEdgePair = new EdgePair(startEdge, endEdge);
    }

    /**
     * Left to subclasses; the parameters carry the touch point, an amount, the image bounds and
     * the aspect ratio.
     */
    public abstract void moveEdges(float x, float y, float amount, Rect rect, float aspectRatio);

    public void adjustEdges(float x, float y, Rect imageRect, float snapRadius) {
        EdgePair state = mEdgePair;
        Edge s = state.primary, e = state.secondary;
        // Either edge may be absent from the pair and is then skipped. Each edge present gets the
        // same point, bounds and snap radius with a fixed ratio of 1.0.
        if (s != null) s.adjustCoordinate(x, y, imageRect, snapRadius, 1.0F);
        if (e != null) e.adjustCoordinate(x, y, imageRect, snapRadius, 1.0F);
    }
}
