/*
 * Finds and decodes a QR code, then wraps the text, raw bytes, points and decoder metadata in a
 * BarcodeResult. With the PURE_BARCODE hint, it reads modules straight off the black extent as an
 * axis-aligned grid. Otherwise it scans rows for finder patterns and picks the three that best
 * form a right isosceles triangle. It then orders them into corners, estimates the size and
 * version, searches for an alignment pattern and resamples through a perspective transform. Both
 * paths hand a module matrix to one shared zxing Decoder. decode forwards null hints, so it always
 * takes the detector path.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.detector.FinderPatternFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

/**
 * This implementation can detect and decode QR Codes in an image.
 */
public class QrCodeReader implements BarcodeReader {

    /**
     * This shared zero-length array is what pure-barcode results report as their points. Because
     * it is empty, it also never meets the length check of the point swap near the end.
     */
    public static final FloatPoint[] EMPTY_POINTS = new FloatPoint[0];

    /**
     * A single Decoder instance serves both paths and every call made on this reader.
     */
    public final Decoder decoder = new Decoder();

    /**
     * Locates and decodes a QR code in an image.
     *
     * @return the decoded content of the QR code and its metadata
     * @throws NotFoundException   if a QR code cannot be found
     * @throws FormatException     if a QR code cannot be decoded
     */
    @Override
    public final BarcodeResult decode(BinaryBitmap image) throws NotFoundException, FormatException {
        // Null hints mean no PURE_BARCODE, no TRY_HARDER and no point callback.
        return decodeWithHints(image, null);
    }

    /**
     * Locates and decodes a QR code in an image, using the given hints.
     *
     * @param image The pixel data to decode
     * @param hints The hints to use, may be null
     *
     * @return The contents of the image
     */
    @Override
    public final BarcodeResult decodeWithHints(BinaryBitmap image, EnumMap hints)
            throws NotFoundException, FormatException {

        // Whichever branch runs fills these two variables. The points are then given to
        // BarcodeResult and may be swapped before that.
        DecoderResult decoderResult;
        FloatPoint[] points;
        // PURE_BARCODE only has to be present as a key; its value is never read.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            // The outermost black pixels give the code's extent. A null lookup means no black
            // pixel was found, so NotFoundException is thrown.
            BitMatrix bits = image.getBlackMatrix();
            int[] leftTopBlack = bits.getTopLeftOnBit();
            int width = bits.width;
            int[] rightBottomBlack = bits.getBottomRightOnBit();
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            int height = bits.height;

            // Walk diagonally from the top-left corner through five color changes
            // to measure the finder pattern and derive the module size
            int scanX = leftTopBlack[0];
            int scanY = leftTopBlack[1];
            // The walk starts in black because it begins on the top-left black pixel. Each colour
            // change flips inBlack, and the fifth change ends the walk just past the finder
            // pattern's 1:1:3:1:1 diagonal, which spans 7 modules.
            boolean inBlack = true;
            int transitions = 0;
            for (; scanX < width && scanY < height; scanX++, scanY++) {
                if (inBlack != bits.get(scanX, scanY)) {
                    transitions++;
                    if (transitions == 5) {
                        break;
                    }
                    inBlack ^= true;
                }
            }
            // Reaching an image edge before five changes means no finder pattern was crossed.
            if (scanX == width || scanY == height) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Diagonal steps move x and y together, so the x distance alone measures the run. For
            // example, a walk of 28 pixels gives a module size of 4.0.
            float moduleSize = (scanX - leftTopBlack[0]) / 7.0f;

            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            int left = leftTopBlack[0];
            int right = rightBottomBlack[0];

            // A bottom-right corner that is not strictly right of and below the top-left leaves no
            // area to sample.
            if (left >= right || top >= bottom) {
                throw NotFoundException.getNotFoundInstance();
            }
            // The code must be square, so the vertical extent wins. For example, top 10, bottom
            // 109, left 10 and right 105 give right 109, which must still lie inside the image.
            if (bottom - top != right - left) {
                // Special case, where bottom-right element partially clipped based on range
                // being scanned
                right = left + (bottom - top);
                if (right >= width) {
                    throw NotFoundException.getNotFoundInstance();
                }
            }

            // The extents are inclusive, hence the +1. For example, 100 pixels at module size 4.0
            // round to 25 modules.
            int matrixWidth = Math.round((right - left + 1) / moduleSize);
            int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            if (matrixHeight != matrixWidth) {
                // Only possibly decode square regions
                throw NotFoundException.getNotFoundInstance();
            }

            // Push in the "border" by half the module width so that we start
            // sampling in the middle of the module. Just in case the image is a
            // little off, this will help recover.
            int nudge = (int) (moduleSize / 2.0f);
            // A module size of 4.0 gives a nudge of 2. The cast truncates, so a module size below
            // 2 gives no nudge at all.
            top += nudge;
            left += nudge;

            // Pull the start back if sampling would otherwise run past the far edges,
            // as long as that stays within the nudge
            int nudgedTooFarRight = (int) ((matrixWidth - 1) * moduleSize) + left - right;
            // The overshoot is how far the last sample column lands past right. For example, left
            // 12 with 25 modules at 4.0 reaches 12 + 96 = 108, which is short of 109, so no shift
            // happens. An overshoot larger than the nudge throws instead of shifting.
            if (nudgedTooFarRight > 0) {
                if (nudgedTooFarRight > nudge) {
                    throw NotFoundException.getNotFoundInstance();
                }
                left -= nudgedTooFarRight;
            }
            // The same correction is applied to the last sample row against bottom.
            int nudgedTooFarDown = (int) ((matrixHeight - 1) * moduleSize) + top - bottom;
            if (nudgedTooFarDown > 0) {
                if (nudgedTooFarDown > nudge) {
                    throw NotFoundException.getNotFoundInstance();
                }
                top -= nudgedTooFarDown;
            }

            // Now just read off the bits
            BitMatrix bitsMatrix = new BitMatrix(matrixWidth, matrixHeight);
            // Each module is read from a single pixel at a truncated multiple of the module size;
            // no averaging over the module's area takes place.
            for (int y = 0; y < matrixHeight; y++) {
                int iOffset = top + (int) (y * moduleSize);
                for (int x = 0; x < matrixWidth; x++) {
                    if (bits.get(left + (int) (x * moduleSize), iOffset)) {
                        bitsMatrix.set(x, y);
                    }
                }
            }

            decoderResult = decoder.decode(bitsMatrix, hints);
            // Pure codes have no located points.
            points = EMPTY_POINTS;
        } else {
            // In the detector path, QrDetector holds the binarised image and the optional point
            // callback. It later supplies the module sizes and the alignment search.
            BitMatrix bits = image.getBlackMatrix();
            QrDetector detector = new QrDetector(bits);
            // The callback hint is cast to ResultCallback3 and shared by the detector and the
            // finder. Null hints give a null callback.
            ResultCallback3 resultCallback = hints == null ? null : (ResultCallback3) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            detector.resultPointCallback = resultCallback;
            BitMatrix detectorImage = detector.image;
            FinderPatternFinder finder = new FinderPatternFinder(detectorImage, resultCallback);
            boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);

            // Scan rows for the 1:1:3:1:1 finder pattern ratio
            BitMatrix finderImage = finder.image;
            int maxI = finderImage.height;
            int maxJ = finderImage.width;
            // The starting row step scales with image height; for example, 1000 rows give 3000 /
            // 388 = 7. TRY_HARDER, or any result below 3, sets the step to 3.
            int iSkip = maxI * 3 / 388;
            if (iSkip < 3 || tryHarder) {
                iSkip = 3;
            }
            // These are the run lengths of the five states. Even indices count black runs and odd
            // indices count white runs.
            int[] stateCount = new int[5];
            // The first row scanned is iSkip - 1, for example row 6 when the step is 7.
            int row = iSkip - 1;
            int currentState = 0;
            boolean done = false;
            ArrayList possibleCenters;
            while (true) {
                // The list is read again on each pass so that it reflects the centres added so
                // far. Scanning stops past the last row or once done is set.
                possibleCenters = finder.possibleCenters;
                if (row >= maxI || done) {
                    break;
                }
                // The counts are cleared at the start of each row, so no run spans two rows.
                Arrays.fill(stateCount, 0);
                for (int j = 0; j < maxJ; j++) {
                    boolean black = finderImage.get(j, row);
                    // Even states are black runs and odd states are white runs.
                    int stateParity = currentState & 1;
                    if (black) {
                        // Black pixel: leave a white state first if needed
                        if (stateParity == 1) {
                            currentState++;
                        }
                        stateCount[currentState]++;
                    } else if (stateParity == 0) {
                        // White pixel after a black run
                        if (currentState == 4) {
                            // All five runs are complete. foundPatternCross checks their ratio,
                            // and finder.c must also return true before the match is counted.
                            if (FinderPatternFinder.foundPatternCross(stateCount)) {
                                if (finder.c(row, j, stateCount)) {
                                    // Once hasSkipped is set, each later match only re-checks
                                    // whether the centres are confirmed well enough to stop
                                    // scanning.
                                    if (finder.hasSkipped) {
                                        done = finder.haveMultiplyConfirmedCenters();
                                    } else {
                                        int rowSkip;
                                        findRowSkip: {
                                            // A skip needs two centres that have each been seen at
                                            // least twice. Fewer listed centres, or fewer
                                            // confirmed ones, give no skip.
                                            if (possibleCenters.size() <= 1) {
                                                rowSkip = 0;
                                            } else {
                                                int size = possibleCenters.size();
                                                int index = 0;
                                                FloatPoint firstConfirmed = null;
                                                while (index < size) {
                                                    Object element = possibleCenters.get(index);
                                                    index++;
                                                    FinderPattern center = (FinderPattern) element;
                                                    if (center.count >= 2) {
                                                        if (firstConfirmed != null) {
                                                            finder.hasSkipped = true;
                                                            // The skip is half the difference between the x gap
                                                            // and the y gap of the first two confirmed centres.
                                                            // For example, centres at (100,100) and (300,150)
                                                            // give (200 - 50) / 2 = 75.
                                                            rowSkip = (int) (Math.abs(firstConfirmed.x - center.x) - Math.abs(firstConfirmed.y - center.y)) / 2;
                                                            break findRowSkip;
                                                        }
                                                        firstConfirmed = center;
                                                    }
                                                }
                                                rowSkip = 0;
                                            }
                                        }
                                        int middleCount = stateCount[2];
                                        // The row jumps by the skip minus the centre run minus 2.
                                        // Setting j to the last column abandons the rest of the
                                        // row. For example, a skip of 75 with a centre run of 9
                                        // adds 64 rows before the row step.
                                        if (rowSkip > middleCount) {
                                            row += rowSkip - middleCount - 2;
                                            j = maxJ - 1;
                                        }
                                    }
                                    // After a match the counts restart, and the row step becomes 2
                                    // unless the end-of-row check replaces it.
                                    Arrays.fill(stateCount, 0);
                                    currentState = 0;
                                    iSkip = 2;
                                    continue;
                                }
                                // When finder.c rejects the counts, the first black and white runs
                                // are dropped and the last black run is kept as a possible start.
                                // For example, 2,1,5,1,1 becomes 5,1,1,1,0 and scanning continues
                                // in state 3.
                                stateCount[0] = stateCount[2];
                                stateCount[1] = stateCount[3];
                                stateCount[2] = stateCount[4];
                                stateCount[3] = 1;
                                stateCount[4] = 0;
                            } else {
                                // The same shift is applied when the ratio check fails.
                                stateCount[0] = stateCount[2];
                                stateCount[1] = stateCount[3];
                                stateCount[2] = stateCount[4];
                                stateCount[3] = 1;
                                stateCount[4] = 0;
                            }
                            currentState = 3;
                        } else {
                            // A white pixel after black run 0 or 2 opens the next white state.
                            currentState++;
                            stateCount[currentState]++;
                        }
                    } else {
                        // A pixel of the same colour as the current run extends that run.
                        stateCount[currentState]++;
                    }
                }
                // A pattern that ends at the right edge is only checked here, using maxJ as its
                // column. On success, the next row step becomes stateCount[0].
                if (FinderPatternFinder.foundPatternCross(stateCount) && finder.c(row, maxJ, stateCount)) {
                    iSkip = stateCount[0];
                    if (finder.hasSkipped) {
                        done = finder.haveMultiplyConfirmedCenters();
                    }
                }
                row += iSkip;
                currentState = 0;
            }
            // Building a triangle needs at least three candidates.
            if (possibleCenters.size() < 3) {
                throw NotFoundException.getNotFoundInstance();
            }

            // Pick the three centers whose distances come closest to a right isosceles triangle
            possibleCenters.sort(FinderPatternFinder.moduleComparator);
            FinderPattern[] bestPatterns = new FinderPattern[3];
            int first = 0;
            // This stays at Double.MAX_VALUE if every triple is skipped, which is then reported as
            // not found.
            double minDistortion = Double.MAX_VALUE;
            // The indices first < second < third visit each unordered triple once. Squared
            // distances avoid taking square roots.
            while (first < possibleCenters.size() - 2) {
                FinderPattern fpi = (FinderPattern) possibleCenters.get(first);
                float minModuleSize = fpi.estimatedModuleSize;
                first++;
                int second = first;
                while (second < possibleCenters.size() - 1) {
                    FinderPattern fpj = (FinderPattern) possibleCenters.get(second);
                    double distanceA = FinderPatternFinder.squaredDistance(fpi, fpj);
                    second++;
                    for (int third = second; third < possibleCenters.size(); third++) {
                        FinderPattern fpk = (FinderPattern) possibleCenters.get(third);
                        // A triple is skipped when its third pattern's module size is more than
                        // 1.4 times fpi's. For example, fpi at 4.0 rejects anything above 5.6.
                        if (!(fpk.estimatedModuleSize > 1.4F * minModuleSize)) {
                            double distanceB = FinderPatternFinder.squaredDistance(fpj, fpk);
                            double distanceC = FinderPatternFinder.squaredDistance(fpi, fpk);
                            // Order so that distanceB is the largest and shortest the smallest
                            double shortest;
                            if (distanceA < distanceB) {
                                if (distanceB > distanceC) {
                                    if (!(distanceA < distanceC)) {
                                        shortest = distanceC;
                                        distanceC = distanceA;
                                    } else {
                                        shortest = distanceA;
                                    }
                                } else {
                                    double swap = distanceC;
                                    distanceC = distanceB;
                                    distanceB = swap;
                                    shortest = distanceA;
                                }
                            } else if (distanceB < distanceC) {
                                shortest = distanceB;
                                if (distanceA < distanceC) {
                                    distanceB = distanceC;
                                    distanceC = distanceA;
                                } else {
                                    distanceB = distanceA;
                                }
                            } else {
                                shortest = distanceC;
                                distanceC = distanceB;
                                distanceB = distanceA;
                            }
                            // After the ordering, distanceC holds the middle value. In a right
                            // isosceles triangle the squared hypotenuse is twice each squared leg,
                            // so both terms are zero. For example, 100, 100, 200 scores 0, while
                            // 100, 120, 200 scores 40.
                            double middleDeviation = Math.abs(distanceB - distanceC * 2.0);
                            double distortion = Math.abs(distanceB - shortest * 2.0) + middleDeviation;
                            // The comparison is strict, so on equal scores the first triple found
                            // is kept.
                            if (distortion < minDistortion) {
                                bestPatterns[0] = fpi;
                                bestPatterns[1] = fpj;
                                bestPatterns[2] = fpk;
                                minDistortion = distortion;
                            }
                        }
                    }
                }
            }
            if (minDistortion == Double.MAX_VALUE) {
                throw NotFoundException.getNotFoundInstance();
            }

            // The corner pattern is the one opposite the longest side
            float zeroOneDistance = FloatPoint.distance(bestPatterns[0], bestPatterns[1]);
            float oneTwoDistance = FloatPoint.distance(bestPatterns[1], bestPatterns[2]);
            float zeroTwoDistance = FloatPoint.distance(bestPatterns[0], bestPatterns[2]);
            FinderPattern pointB;
            FinderPattern pointA;
            FinderPattern pointC;
            // Ties go to the first test that matches, so an equilateral triple makes
            // bestPatterns[0] the corner.
            if (oneTwoDistance >= zeroOneDistance && oneTwoDistance >= zeroTwoDistance) {
                pointB = bestPatterns[0];
                pointA = bestPatterns[1];
                pointC = bestPatterns[2];
            } else if (zeroTwoDistance >= oneTwoDistance && zeroTwoDistance >= zeroOneDistance) {
                pointB = bestPatterns[1];
                pointA = bestPatterns[0];
                pointC = bestPatterns[2];
            } else {
                pointB = bestPatterns[2];
                pointA = bestPatterns[0];
                pointC = bestPatterns[1];
            }
            // pointB is the corner. The sign computed from A and C relative to it decides whether
            // A and C swap, which fixes the order of the two outer patterns.
            float cornerX = pointB.x;
            float cornerY = pointB.y;
            float cDeltaX = pointC.x - cornerX;
            float crossTerm = (pointA.y - cornerY) * cDeltaX;
            float cDeltaY = pointC.y - cornerY;
            if (GeometryMath.crossProductZ(pointA.x, cornerX, cDeltaY, crossTerm) < 0.0F) {
                FinderPattern temp = pointC;
                pointC = pointA;
                pointA = temp;
            }
            bestPatterns[0] = pointA;
            bestPatterns[1] = pointB;
            bestPatterns[2] = pointC;

            FinderPatternInfo info = new FinderPatternInfo(bestPatterns);
            FinderPattern topLeft = info.topLeft;
            FinderPattern topRight = info.topRight;
            // The module size is measured along the top edge and the left edge and then averaged.
            // Below one pixel per module, the code is reported as not found.
            float topRightModuleSize = detector.calculateModuleSize(topLeft, topRight);
            float topLeftY = topLeft.y;
            float topLeftX = topLeft.x;
            float topRightY = topRight.y;
            float topRightX = topRight.x;
            FinderPattern bottomLeft = info.bottomLeft;
            float bottomLeftModuleSize = detector.calculateModuleSize(topLeft, bottomLeft);
            float bottomLeftY = bottomLeft.y;
            float bottomLeftX = bottomLeft.x;
            float moduleSize = (bottomLeftModuleSize + topRightModuleSize) / 2.0F;
            if (moduleSize < 1.0F) {
                throw NotFoundException.getNotFoundInstance();
            }

            // Estimate the symbol dimension and snap it to a valid 4n + 1 size
            int tltrCentersDimension = MathUtil.round(FloatPoint.distance(topLeft, topRight) / moduleSize);
            // Finder centres sit 3.5 modules in from their edges, so adding 7 to the
            // centre-to-centre count gives the side length. For example, an average of 22 gives
            // 29.
            int averageDimension = (MathUtil.round(FloatPoint.distance(topLeft, bottomLeft) / moduleSize) + tltrCentersDimension) / 2;
            int dimension = averageDimension + 7;
            // The size snaps to the form 4n + 1. Remainder 0 adds one (28 becomes 29), remainder 2
            // subtracts one (30 becomes 29), and remainder 3 is rejected.
            int dimensionRemainder = dimension & 3;
            if (dimensionRemainder != 0) {
                if (dimensionRemainder != 2) {
                    if (dimensionRemainder == 3) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                } else {
                    dimension = averageDimension + 6;
                }
            } else {
                dimension = averageDimension + 8;
            }
            int[] versionDecodeInfo = QrVersion.VERSION_DECODE_INFO;
            if (dimension % 4 != 1) {
                throw FormatException.getFormatInstance();
            }
            QrVersion provisionalVersion;
            try {
                // For example, size 29 gives version (29 - 17) / 4 = 3. If getVersionForNumber
                // throws IllegalArgumentException, it is rethrown as FormatException.
                provisionalVersion = QrVersion.getVersionForNumber((dimension - 17) / 4);
            } catch (IllegalArgumentException e) {
                throw FormatException.getFormatInstance();
            }
            // This equals dimension - 7; for example, version 3 gives 22.
            int modulesBetweenFinderCenters = (provisionalVersion.versionNumber << 2) + 10;

            // Look for the alignment pattern near its expected spot, widening the search each time
            AlignmentPattern alignmentPattern;
            findAlignment: {
                // Only versions with alignment centres are searched; for all others the pattern
                // stays null.
                if (provisionalVersion.alignmentPatternCenters.length > 0) {
                    // The alignment pattern is looked for 3 modules back from the parallelogram's
                    // fourth corner toward the top-left. With 22 modules between centres, the
                    // factor is 1 - 3/22.
                    float correctionToTopLeft = 1.0F - 3.0F / modulesBetweenFinderCenters;
                    // MathOps.interpolate combines that fourth corner, computed as topRight -
                    // topLeft + bottomLeft, with the top-left centre using the factor.
                    int estAlignmentX = (int) MathOps.interpolate(topRightX - topLeftX + bottomLeftX, topLeftX, correctionToTopLeft, topLeftX);
                    int estAlignmentY = (int) MathOps.interpolate(topRightY - topLeftY + bottomLeftY, topLeftY, correctionToTopLeft, topLeftY);
                    int allowance = 4;
                    // The search allowance grows through 4, 8 and 16. The first success leaves the
                    // block, and three failures leave the pattern null.
                    while (allowance <= 16) {
                        float allowanceFactor = allowance;
                        try {
                            alignmentPattern = detector.findAlignmentInRegion(moduleSize, allowanceFactor, estAlignmentX, estAlignmentY);
                            break findAlignment;
                        } catch (NotFoundException e) {
                            allowance <<= 1;
                        }
                    }
                }
                alignmentPattern = null;
            }

            // These are the module-space positions of the finder centres: 3.5 from the near edge
            // and dimension - 3.5 from the far edge, for example 25.5 at size 29.
            float dimMinusThree = dimension - 3.5F;
            float bottomRightX;
            float bottomRightY;
            float sourceBottomRight;
            // With an alignment pattern, the bottom-right reference moves 3 modules further in,
            // for example to 22.5 at size 29. Without one, the fourth parallelogram corner is
            // paired with the far finder position.
            if (alignmentPattern != null) {
                bottomRightX = alignmentPattern.x;
                bottomRightY = alignmentPattern.y;
                sourceBottomRight = dimMinusThree - 3.0F;
            } else {
                bottomRightX = topRightX - topLeftX + bottomLeftX;
                bottomRightY = topRightY - topLeftY + bottomLeftY;
                sourceBottomRight = dimMinusThree;
            }
            // The transform maps four module-space points to four image points. Sampling the
            // dimension-by-dimension grid through it reads one image pixel per module.
            PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(3.5F, 3.5F, dimMinusThree, 3.5F,
                    sourceBottomRight, sourceBottomRight, 3.5F, dimMinusThree, topLeft.x, topLeft.y, topRight.x, topRight.y,
                    bottomRightX, bottomRightY, bottomLeft.x, bottomLeft.y);
            BitMatrix sampled = GridSampler.gridSampler.sampleGrid(detectorImage, dimension, dimension, transform);
            // The points are ordered bottom-left, top-left, top-right, with the alignment pattern
            // fourth when one was found.
            FloatPoint[] detectedPoints = alignmentPattern == null
                    ? new FloatPoint[]{bottomLeft, topLeft, topRight}
                    : new FloatPoint[]{bottomLeft, topLeft, topRight, alignmentPattern};
            // ItemsConfig pairs the sampled matrix with the points. The decoder reads its config,
            // and its items become the result points.
            ItemsConfig config = new ItemsConfig(sampled, detectedPoints);
            decoderResult = decoder.decode(config.config, hints);
            points = config.items;
        }

        int structuredAppendParity = decoderResult.structuredAppendParity;
        Object other = decoderResult.other;
        // The swap needs at least three points, so the empty pure-barcode array never takes part.
        if (other instanceof FlagHolder2 && ((FlagHolder2) other).enabled && points != null && points.length >= 3) {
            // Swap the first and third points when the decoder flags the result
            FloatPoint temp = points[0];
            points[0] = points[2];
            points[2] = temp;
        }

        // The result is always labelled QR_CODE. Metadata is added only for the values the decoder
        // supplied.
        BarcodeResult result = new BarcodeResult(decoderResult.text, decoderResult.rawBytes,
                points, BarcodeFormat.QR_CODE);

        List byteSegments = decoderResult.byteSegments;
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // Sequence and parity are stored together, and only when both are non-negative.
        if (structuredAppendParity >= 0) {
            int structuredAppendSequenceNumber = decoderResult.structuredAppendSequenceNumber;
            if (structuredAppendSequenceNumber >= 0) {
                result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, structuredAppendSequenceNumber);
                result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, structuredAppendParity);
            }
        }

        return result;
    }

    /**
     * This reader keeps no state between decodings.
     */
    @Override
    public final void reset() {
    }

}
