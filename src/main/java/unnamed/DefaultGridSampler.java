/*
 * Reads a dimensionX by dimensionY grid of modules out of a binary image through a perspective
 * transform, one row at a time. For each row it places a sample point at the centre of every
 * module and maps all points into image coordinates. It then pulls points lying just outside the
 * image back onto the edge and copies the image bit under each point into the result. Any point
 * that still falls outside ends the call with NotFoundException.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.NotFoundException;

public final class DefaultGridSampler extends GridSampler {
    public final BitMatrix sampleGrid(BitMatrix image, int dimensionX, int dimensionY, PerspectiveTransform transform) throws NotFoundException {
        // A zero or negative size throws at once instead of building an empty matrix.
        if (dimensionX <= 0 || dimensionY <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        BitMatrix bits = new BitMatrix(dimensionX, dimensionY);
        // Points are stored as x,y pairs, so a row of 3 modules needs 6 floats: 0.5,r,1.5,r,2.5,r
        // with r = row + 0.5.
        int max = dimensionX << 1;
        float[] points = new float[max];
        for (int row = 0; row < dimensionY; row++) {
            float rowValue = row + 0.5f;
            for (int offset = 0; offset < max; offset += 2) {
                points[offset] = (offset / 2) + 0.5f;
                points[offset + 1] = rowValue;
            }
            float a11 = transform.a11;
            float a12 = transform.a12;
            float a13 = transform.a13;
            float a21 = transform.a21;
            float a22 = transform.a22;
            float a23 = transform.a23;
            float a31 = transform.a31;
            float a32 = transform.a32;
            float a33 = transform.a33;
            // With maxOffset = max - 1, the pair loops visit every even offset up to max - 2 while
            // offset + 1 stays in bounds.
            int maxOffset = max - 1;
            // Map the sample points into image coordinates.
            for (int offset = 0; offset < maxOffset; offset += 2) {
                float x = points[offset];
                int next = offset + 1;
                float y = points[next];
                // Perspective division: both coordinates share one denominator built from a13,
                // a23, a33 and the point. The numerators use a11, a21 and a31 for x, and a12, a22
                // and a32 for y.
                float denominator = MiscUtils.multiplyAddAdd(a23, y, a13 * x, a33);
                points[offset] = (a21 * y + a11 * x + a31) / denominator;
                points[next] = (y * a22 + x * a12 + a32) / denominator;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            // Pull points lying one pixel outside the image back onto its edge, from the start.
            boolean nudged = true;
            // The int cast truncates toward zero. With width 100, a mapped x of 100.3 gives 100
            // and becomes 99, and -1.4 gives -1 and becomes 0. A mapped -0.5 gives 0 and is left
            // alone, while 101.2 gives 101 and throws.
            for (int offset = 0; offset < maxOffset && nudged; offset += 2) {
                int next = offset + 1;
                int pointX = (int) points[offset];
                int pointY = (int) points[next];
                if (pointX < -1 || pointX > width || pointY < -1 || pointY > height) {
                    throw NotFoundException.getNotFoundInstance();
                }
                if (pointX == -1) {
                    points[offset] = 0.0f;
                    nudged = true;
                } else if (pointX == width) {
                    points[offset] = width - 1;
                    nudged = true;
                } else {
                    // nudged stays false only when neither coordinate moved. The y checks below
                    // set it back to true if y moved, and the continue keeps it false otherwise,
                    // which ends the scan at the first point already in range.
                    nudged = false;
                }
                if (pointY == -1) {
                    points[next] = 0.0f;
                } else if (pointY == height) {
                    points[next] = height - 1;
                } else {
                    continue;
                }
                nudged = true;
            }
            // Same from the end.
            nudged = true;
            // Starts at the last pair, max - 2, and walks back under the same rules, so points
            // just outside the image are caught at both ends of the row.
            for (int offset = max - 2; offset >= 0 && nudged; offset -= 2) {
                int next = offset + 1;
                int pointX = (int) points[offset];
                int pointY = (int) points[next];
                if (pointX < -1 || pointX > width || pointY < -1 || pointY > height) {
                    throw NotFoundException.getNotFoundInstance();
                }
                if (pointX == -1) {
                    points[offset] = 0.0f;
                    nudged = true;
                } else if (pointX == width) {
                    points[offset] = width - 1;
                    nudged = true;
                } else {
                    nudged = false;
                }
                if (pointY == -1) {
                    points[next] = 0.0f;
                } else if (pointY == height) {
                    points[next] = height - 1;
                } else {
                    continue;
                }
                nudged = true;
            }
            // Points that neither edge pass reached can still lie outside. image.get then throws
            // ArrayIndexOutOfBoundsException, which becomes NotFoundException.
            for (int offset = 0; offset < max; offset += 2) {
                try {
                    if (image.get((int) points[offset], (int) points[offset + 1])) {
                        // A sample at pair offset k maps back to column k / 2 of the current row.
                        bits.set(offset / 2, row);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw NotFoundException.getNotFoundInstance();
                }
            }
        }
        return bits;
    }
}
