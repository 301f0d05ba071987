/*
 * Geometry helpers over a BitImage: moving a point outward by one unit, checking bounds, stepping
 * between two points and counting colour changes along a line. The constructor also builds a
 * RegionFinder on the same image and may throw NotFoundException. The instance methods read width,
 * height and pixels from that image.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public final class BitMatrixDetector {
    public final BitImage image;
    public final RegionFinder patternFinder;

    public BitMatrixDetector(BitImage bitImage) throws NotFoundException {
        this.image = bitImage;
        this.patternFinder = new RegionFinder(bitImage);
    }

    /**
     * Moves the point one unit away from the reference on each axis. Ties move in the positive
     * direction. Example: (5, 5) with reference (10, 2) gives (4, 6), because 5 < 10 and 5 >= 2.
     */
    public static FloatPoint outsetPoint(FloatPoint floatPoint, float awayX, float awayY) {
        float offsetX;
        float x = floatPoint.xCoord;
        float y = floatPoint.yCoord;
        if (x < awayX) {
            offsetX = -1.0f;
        } else {
            offsetX = 1.0f;
        }
        float newX = x + offsetX;
        float newY;
        if (y >= awayY) {
            newY = 1.0f + y;
        } else {
            newY = y - 1.0f;
        }
        return new FloatPoint(newX, newY);
    }

    /**
     * Returns true only when 0 <= x < width and 0 < y < height, so x may be 0 but y must be
     * strictly positive.
     */
    public final boolean isInside(FloatPoint floatPoint) {
        float x = floatPoint.xCoord;
        if (x < 0.0f) {
            return false;
        }
        BitImage bitImage = this.image;
        if (x >= bitImage.width) {
            return false;
        }
        float y = floatPoint.yCoord;
        if (y <= 0.0f || y >= bitImage.height) {
            return false;
        }
        return true;
    }

    /**
     * Returns the point 1/(steps+1) of the way from the first point to the second. With steps 3,
     * going from (0,0) to (8,4) divides by 4 and gives (2,1). A steps value of -1 makes the
     * divisor 0, so the coordinates become infinite or NaN.
     */
    public static FloatPoint interpolatePoint(FloatPoint floatPoint, FloatPoint floatPoint2, int steps) {
        float divisor = (float) (steps + 1);
        return new FloatPoint(floatPoint.xCoord + ((floatPoint2.xCoord - floatPoint.xCoord) / divisor), floatPoint.yCoord + ((floatPoint2.yCoord - floatPoint.yCoord) / divisor));
    }

    // Walks the line between both points (Bresenham) and counts colour changes
    public final int countTransitions(FloatPoint floatPoint, FloatPoint floatPoint2) {
        // The int casts truncate toward zero, so (3.9, 2.1) starts at pixel (3, 2).
        int fromX = (int) floatPoint.xCoord;
        int fromY = (int) floatPoint.yCoord;
        int toX = (int) floatPoint2.xCoord;
        int toY = (int) floatPoint2.yCoord;
        // On lines steeper than 45 degrees the axes are swapped, so the loop always advances one
        // unit along the longer axis. The pixel reads swap them back.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int swap = fromX;
            fromX = fromY;
            fromY = swap;
            int swap2 = toX;
            toX = toY;
            toY = swap2;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Starting the error term at -dx/2 makes y step once the line has drifted half a pixel.
        int error = (-dx) / 2;
        int yStep;
        if (fromY < toY) {
            yStep = 1;
        } else {
            yStep = -1;
        }
        int xStep = 1;
        if (fromX >= toX) {
            xStep = -1;
        }
        // The starting pixel's colour is the baseline and is never counted itself, so a line of a
        // single colour returns 0.
        boolean inBlack = this.image.isSet(steep ? fromY : fromX, steep ? fromX : fromY);
        int transitions = 0;
        // The end pixel is never sampled because the loop stops as soon as fromX reaches toX.
        // Identical start and end points return 0.
        for (; fromX != toX; fromX += xStep) {
            int pixelX;
            int pixelY;
            if (steep) {
                pixelX = fromY;
                pixelY = fromX;
            } else {
                pixelX = fromX;
                pixelY = fromY;
            }
            boolean isBlack = this.image.isSet(pixelX, pixelY);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // If y has already reached its target when another step is due, the walk ends
                // early and returns the count so far.
                if (fromY == toY) {
                    return transitions;
                }
                fromY += yStep;
                error -= dx;
            }
        }
        return transitions;
    }
}
