/*
 * Holds the four corner points of a barcode region in a BitMatrix, plus the integer bounding box
 * derived from them. The main constructor accepts one missing side, rebuilds it at the matrix's
 * left or right edge, and then computes the box. The copy constructor carries every value over
 * unchanged.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;

public final class BarcodeBounds {

    public final BitMatrix matrix;
    public final FloatPoint topLeft;
    public final FloatPoint bottomLeft;
    public final FloatPoint topRight;
    public final FloatPoint bottomRight;
    public final int minX;
    public final int maxX;
    public final int minY;
    public final int maxY;

    public BarcodeBounds(BitMatrix matrix, FloatPoint topLeft, FloatPoint bottomLeft,
                         FloatPoint topRight, FloatPoint bottomRight) throws NotFoundException {
        boolean leftUnspecified = topLeft == null || bottomLeft == null;
        boolean rightUnspecified = topRight == null || bottomRight == null;
        // If both sides are incomplete there is nothing to rebuild from, so NotFoundException is
        // thrown; a single null corner makes its whole side count as missing.
        if (leftUnspecified && rightUnspecified) {
            throw NotFoundException.getNotFoundInstance();
        }
        // A missing side is filled in from the opposite side at the image edge
        if (leftUnspecified) {
            topLeft = new FloatPoint(0, topRight.yCoord);
            bottomLeft = new FloatPoint(0, bottomRight.yCoord);
        } else if (rightUnspecified) {
            topRight = new FloatPoint(matrix.getWidth() - 1, topLeft.yCoord);
            bottomRight = new FloatPoint(matrix.getWidth() - 1, bottomLeft.yCoord);
        }

        this.matrix = matrix;
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        // The casts truncate toward zero. Example: width 100, left side (10,5) and (12,40), right
        // side missing: the right side becomes (99,5) and (99,40), giving minX 10, maxX 99, minY 5
        // and maxY 40.
        this.minX = (int) Math.min(topLeft.xCoord, bottomLeft.xCoord);
        this.maxX = (int) Math.max(topRight.xCoord, bottomRight.xCoord);
        this.minY = (int) Math.min(topLeft.yCoord, topRight.yCoord);
        this.maxY = (int) Math.max(bottomLeft.yCoord, bottomRight.yCoord);
    }

    /**
     * The copy shares the same matrix and point objects as the source.
     */
    public BarcodeBounds(BarcodeBounds other) {
        this.matrix = other.matrix;
        this.topLeft = other.topLeft;
        this.bottomLeft = other.bottomLeft;
        this.topRight = other.topRight;
        this.bottomRight = other.bottomRight;
        this.minX = other.minX;
        this.maxX = other.maxX;
        this.minY = other.minY;
        this.maxY = other.maxY;
    }
}
