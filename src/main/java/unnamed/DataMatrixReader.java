/*
 * Decodes a Data Matrix barcode from a binarized image into a BarcodeResult. With the PURE_BARCODE
 * hint, it treats the image as an unrotated symbol, measures one module from the top-left corner
 * and samples the module grid directly. Otherwise a BitMatrixDetector finds four candidate
 * corners. The corners are ordered by counting colour transitions between them, a fourth corner is
 * estimated, module counts are derived, and the grid is resampled through a perspective transform.
 * Both paths pass a bit matrix to the zxing Data Matrix decoder and copy its text, raw bytes, byte
 * segments and error-correction level into the result.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.EnumMap;
import java.util.List;

public final class DataMatrixReader implements BarcodeReader {
    /**
     * Empty array reported as the result points on the pure path, where no corners are detected.
     */
    public static final FloatPoint[] NO_POINTS = new FloatPoint[0];

    /**
     * One decoder is created per reader and reused by every decode call.
     */
    public final com.google.zxing.datamatrix.decoder.Decoder decoder = new com.google.zxing.datamatrix.decoder.Decoder();

    @Override
    public BarcodeResult decodeWithHints(BinaryBitmap image, EnumMap hints) throws ChecksumException, FormatException, NotFoundException {
        ApiResponse apiResponse;
        FloatPoint[] response;
        // Null hints, which is what decode passes, always take the detector path.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bits = image.getBlackMatrix();
            
            // Both corners are null when the image has no set pixel. That case ends in
            // NotFoundException.
            int[] topLeft = bits.getTopLeftOnBit();
            int[] bottomRight = bits.getBottomRightOnBit();
            if (topLeft == null || bottomRight == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Walk right from the top-left corner while the pixels stay set to measure one module
            int width = bits.getWidth();
            int x = topLeft[0];
            int y = topLeft[1];
            while (x < width && bits.get(x, y)) {
                x++;
            }
            // If the run reaches the right edge it never ended, so no module size can be measured.
            if (x == width) {
                throw NotFoundException.getNotFoundInstance();
            }
            int left = topLeft[0];
            // For example, a top-left at x=10 with a run that stops at x=14 gives a module size of
            // 4 pixels.
            int moduleSize = x - left;
            if (moduleSize == 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            int top = topLeft[1];
            int bottom = bottomRight[1];
            int right = bottomRight[0];
            // With left 10, right 89 and module 4, (89-10+1)/4 gives 20 modules across. Integer
            // division drops any partial module.
            int matrixWidth = (right - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Moving half a module inward makes each probe land mid-module. With module 4, the
            // first probe is at left+2, then left+6, and so on.
            int nudge = moduleSize / 2;
            top += nudge;
            left += nudge;
            
            BitMatrix bits2 = new BitMatrix(matrixWidth, matrixHeight);
            for (int iy = 0; iy < matrixHeight; iy++) {
                int iOffset = top + iy * moduleSize;
                for (int ix = 0; ix < matrixWidth; ix++) {
                    // The new matrix starts clear, so only set pixels need copying.
                    if (bits.get(left + ix * moduleSize, iOffset)) {
                        bits2.set(ix, iy);
                    }
                }
            }
            
            apiResponse = this.decoder.decode(bits2);
            response = NO_POINTS;
        } else {
            BitMatrix image2 = image.getBlackMatrix();
            BitMatrixDetector detector = new BitMatrixDetector(image2);
            
            // The first four detected points are taken as corner candidates whose order is not yet
            // known.
            FloatPoint[] cornerPoints = detector.patternFinder.detect();
            FloatPoint point3 = cornerPoints[0];
            FloatPoint point1 = cornerPoints[1];
            FloatPoint point4 = cornerPoints[2];
            FloatPoint point2 = cornerPoints[3];
            
            int zeroThreeTransitions = detector.countTransitions(point3, point1);
            int oneFourTransitions = detector.countTransitions(point1, point2);
            int twoFiveTransitions = detector.countTransitions(point2, point4);
            int threeSixTransitions = detector.countTransitions(point4, point3);
            
            // Entries 1 and 2 hold the side being considered. This first order puts point3 and
            // point1 there, the side whose transitions are in zeroThreeTransitions.
            FloatPoint[] tmpResult = { point4, point3, point1, point2};
            
            // Each comparison keeps the running minimum and rotates tmpResult. Afterwards, entries
            // 1 and 2 bound the side with the fewest transitions.
            if (zeroThreeTransitions > oneFourTransitions) {
                tmpResult[0] = point3;
                tmpResult[1] = point1;
                tmpResult[2] = point2;
                tmpResult[3] = point4;
                zeroThreeTransitions = oneFourTransitions;
            }
            if (zeroThreeTransitions > twoFiveTransitions) {
                tmpResult[0] = point1;
                tmpResult[1] = point2;
                tmpResult[2] = point4;
                tmpResult[3] = point3;
            }
            else {
                twoFiveTransitions = zeroThreeTransitions;
            }
            if (twoFiveTransitions > threeSixTransitions) {
                tmpResult[0] = point2;
                tmpResult[1] = point4;
                tmpResult[2] = point3;
                tmpResult[3] = point1;
            }
            
            FloatPoint bottomLeft = tmpResult[0];
            FloatPoint sideTransitionEnd = tmpResult[1];
            FloatPoint bottomRight = tmpResult[2];
            FloatPoint sideTransitionStart = tmpResult[3];
            
            // The side from entry 0 to entry 3 sets a scale. For example, 9 transitions give
            // 4*(9+1) = 40.
            int dimension = 4 * (detector.countTransitions(bottomLeft, sideTransitionStart) + 1);
            
            FloatPoint brAlignmentPixel = BitMatrixDetector.interpolatePoint(sideTransitionEnd, bottomRight, dimension);
            FloatPoint bottomRightAlignmentPixel = BitMatrixDetector.interpolatePoint(bottomRight, sideTransitionEnd, dimension);
            // If the first interpolated point sees fewer transitions, the order stays. Otherwise
            // it rotates one step, so entry 1 becomes entry 0.
            if (detector.countTransitions(brAlignmentPixel, bottomLeft) < detector.countTransitions(bottomRightAlignmentPixel, sideTransitionStart)) {
                tmpResult[0] = bottomLeft;
                tmpResult[1] = sideTransitionEnd;
                tmpResult[2] = bottomRight;
                tmpResult[3] = sideTransitionStart;
            } else {
                tmpResult[0] = sideTransitionEnd;
                tmpResult[1] = bottomRight;
                tmpResult[2] = sideTransitionStart;
                tmpResult[3] = bottomLeft;
            }
            
            FloatPoint bottomLeft2 = tmpResult[0];
            FloatPoint sideTransitionEnd2 = tmpResult[1];
            FloatPoint bottomRight2 = tmpResult[2];
            FloatPoint sideTransitionStart2 = tmpResult[3];
            int left2 = detector.countTransitions(bottomLeft2, sideTransitionStart2);
            
            // (n+1)<<2 is the same 4*(n+1) scale as above, measured on each of the two sides.
            FloatPoint outerRightCorner = BitMatrixDetector.interpolatePoint(bottomLeft2, sideTransitionEnd2, (detector.countTransitions(sideTransitionEnd2, sideTransitionStart2) + 1) << 2);
            FloatPoint outerTopCorner = BitMatrixDetector.interpolatePoint(bottomRight2, sideTransitionEnd2, (left2 + 1) << 2);
            int rightTransitions = detector.countTransitions(outerRightCorner, sideTransitionStart2);
            int topTransitions = detector.countTransitions(outerTopCorner, sideTransitionStart2);
            
            // Two candidates for the fourth corner, each extrapolated along one side
            float startX = sideTransitionStart2.xCoord;
            float bottomRightX = bottomRight2.xCoord;
            float endX = sideTransitionEnd2.xCoord;
            float dim = rightTransitions + 1;
            float startY = sideTransitionStart2.yCoord;
            float bottomRightY = bottomRight2.yCoord;
            float endY = sideTransitionEnd2.yCoord;
            float candidateY = CommonHelpers.normalizeAndOffset(bottomRightY, endY, dim, startY);
            FloatPoint topTransitionStart = new FloatPoint((bottomRightX - endX) / dim + startX, candidateY);
            float deltaX = bottomLeft2.xCoord - endX;
            float dim2 = topTransitions + 1;
            float candidateY2 = CommonHelpers.normalizeAndOffset(bottomLeft2.yCoord, endY, dim2, startY);
            FloatPoint outerTopTransitionEnd = new FloatPoint(deltaX / dim2 + startX, candidateY2);
            
            // A candidate outside the image is dropped. If both are outside, the corner is null
            // and NotFoundException follows. If both are inside, the second candidate replaces the
            // first whenever the first's transition sum to the two outer points is less than or
            // equal to the second's.
            if (!detector.isInside(topTransitionStart)) {
                if (detector.isInside(outerTopTransitionEnd)) {
                    topTransitionStart = outerTopTransitionEnd;
                    
                } else {
                    topTransitionStart = null;
                }
            } else if (detector.isInside(outerTopTransitionEnd) && detector.countTransitions(outerRightCorner, topTransitionStart) + detector.countTransitions(outerTopCorner, topTransitionStart) <= detector.countTransitions(outerRightCorner, outerTopTransitionEnd) + detector.countTransitions(outerTopCorner, outerTopTransitionEnd)) {
                topTransitionStart = outerTopTransitionEnd;
            }
            
            tmpResult[3] = topTransitionStart;
            if (topTransitionStart == null) {
                throw NotFoundException.getNotFoundInstance();
            }
                
            FloatPoint sw = tmpResult[0];
            FloatPoint nw = tmpResult[1];
            FloatPoint ne = tmpResult[2];
            left2 = detector.countTransitions(sw, topTransitionStart) + 1;
            FloatPoint rightInner = BitMatrixDetector.interpolatePoint(sw, nw, (detector.countTransitions(ne, topTransitionStart) + 1) * 4);
            FloatPoint sameDimensionOnTopTransitionStart = BitMatrixDetector.interpolatePoint(ne, nw, left2 * 4);
            int l = detector.countTransitions(rightInner, topTransitionStart) + 1;
            int m = detector.countTransitions(sameDimensionOnTopTransitionStart, topTransitionStart) + 1;
            // Module counts are forced to be even. For example, 11 transitions give 12, which
            // stays, while 12 transitions give 13, which becomes 14.
            if ((l & 1) == 1) {
                l += 1;
            }
            if ((m & 1) == 1) {
                m += 1;
            }
            FloatPoint[] bitsOnEdge = new FloatPoint[4];
            // The centroid of the four corners is passed to outsetPoint as the reference for
            // adjusting each corner.
            float centerX = (sw.xCoord + nw.xCoord + ne.xCoord + topTransitionStart.xCoord) / 4.0f;
            float centerY = (sw.yCoord + nw.yCoord + ne.yCoord + topTransitionStart.yCoord) / 4.0f;
            sw = BitMatrixDetector.outsetPoint(sw, centerX, centerY);
            nw = BitMatrixDetector.outsetPoint(nw, centerX, centerY);
            ne = BitMatrixDetector.outsetPoint(ne, centerX, centerY);
            topTransitionStart = BitMatrixDetector.outsetPoint(topTransitionStart, centerX, centerY);
            // Both steps use four times the even counts l and m, the same scaling as the earlier
            // interpolations.
            int l2 = m << 2;
            FloatPoint swShifted = BitMatrixDetector.interpolatePoint(sw, nw, l2);
            int l4 = l << 2;
            bitsOnEdge[0] = BitMatrixDetector.interpolatePoint(swShifted, topTransitionStart, l4);
            bitsOnEdge[1] = BitMatrixDetector.interpolatePoint(BitMatrixDetector.interpolatePoint(nw, sw, l2), ne, l4);
            bitsOnEdge[2] = BitMatrixDetector.interpolatePoint(BitMatrixDetector.interpolatePoint(ne, topTransitionStart, l2), nw, l4);
            bitsOnEdge[3] = BitMatrixDetector.interpolatePoint(BitMatrixDetector.interpolatePoint(topTransitionStart, ne, l2), sw, l4);
            FloatPoint firstCorner = bitsOnEdge[0];
            FloatPoint secondCorner = bitsOnEdge[1];
            FloatPoint thirdCorner = bitsOnEdge[2];
            FloatPoint fourthCorner = bitsOnEdge[3];
            // Width and height come from transitions between the adjusted corners and are made
            // even. For example, tr=15 gives 16, and tr=16 gives 17, which becomes 18.
            int tr = detector.countTransitions(firstCorner, fourthCorner);
            int widthModules = tr + 1;
            int tl = detector.countTransitions(thirdCorner, fourthCorner);
            int heightModules = tl + 1;
            if ((widthModules & 1) == 1) {
                widthModules = tr + 2;
            }
            if ((heightModules & 1) == 1) {
                heightModules = tl + 2;
            }
            // A nearly square symbol is sampled as a square
            if (widthModules << 2 < 7 * heightModules && heightModules << 2 < 7 * widthModules) {
                // For example, 16 by 18 passes (64 < 126 and 72 < 112) and becomes 18 by 18. 12 by
                // 26 fails (104 is not below 84) and stays rectangular.
                widthModules = Math.max(widthModules, heightModules);
                heightModules = widthModules;
            }
            DefaultGridSampler gridSampler = GridSampler.instance;
            // Module centres lie at half-integer positions. The grid runs from 0.5 to count minus
            // 0.5, mapped in order to the first, fourth, third and second corner.
            float maxX = (float) widthModules - 0.5f;
            float maxY = (float) heightModules - 0.5f;
            PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(0.5f, 0.5f, maxX, 0.5f, maxX, maxY, 0.5f, maxY,
                    firstCorner.xCoord, firstCorner.yCoord, fourthCorner.xCoord, fourthCorner.yCoord,
                    thirdCorner.xCoord, thirdCorner.yCoord, secondCorner.xCoord, secondCorner.yCoord);
            // Samples from the detector's image, which is the black matrix taken above.
            BitMatrix newImage = gridSampler.sampleGrid(detector.image, widthModules, heightModules, transform);
            FloatPoint[] resultPoints = { firstCorner, secondCorner, thirdCorner, fourthCorner};
            
            // ItemsConfig pairs the sampled matrix with the four corners. The matrix is decoded,
            // and the corners become the result points.
            ItemsConfig data = new ItemsConfig(newImage, resultPoints);
            apiResponse = this.decoder.decode(data.config);
            response = data.items;
        }

        BarcodeResult result = new BarcodeResult(apiResponse.text, apiResponse.rawBytes,
                response, BarcodeFormat.DATA_MATRIX);
        // Byte segments and error-correction level are attached as metadata only when the decoder
        // produced them.
        List<byte[]> m = apiResponse.byteSegments;
        if (m != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, m);
        }
        String str = apiResponse.ecLevel;
        if (str != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, str);
        }
        return result;
    }

    @Override
    public BarcodeResult decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        return decodeWithHints(image, null);
    }

    @Override
    public void reset() {
        // do nothing
    }

}
