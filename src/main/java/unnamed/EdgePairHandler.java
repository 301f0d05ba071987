package unnamed;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.edge.Edge;

/**
 * Base for handlers that move a pair of crop-window edges together; subclasses decide how both
 * edges follow a drag under an aspect ratio.
 */
public abstract class EdgePairHandler {
    public final Edge startEdge;
    public final Edge endEdge;
    public final CropState edgePair;

    public EdgePairHandler(Edge startEdge, Edge endEdge) {
        this.startEdge = startEdge;
        this.endEdge = endEdge;
        edgePair = new CropState(startEdge, endEdge);
    }

    public abstract void moveEdges(float x, float y, float amount, Rect rect, float aspectRatio);

    /**
     * Each edge snaps on its own with aspect ratio 1.0, and a null edge in the pair is skipped.
     */
    public void adjustEdges(float x, float y, Rect imageRect, float snapRadius) {
        CropState state = edgePair;
        Edge s = state.start, e = state.end;
        if (s != null) s.adjustCoordinate(x, y, imageRect, snapRadius, 1.0F);
        if (e != null) e.adjustCoordinate(x, y, imageRect, snapRadius, 1.0F);
    }
}
