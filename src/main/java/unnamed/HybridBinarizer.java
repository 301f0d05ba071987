/*
 * Turns a grayscale buffer into a black-and-white BitMatrix using local thresholds, building the
 * matrix once and caching it. Images at least 40 pixels each way are cut into 8x8 blocks. A first
 * pass gives each block a black point, and a second pass marks a pixel black when its luminance is
 * at or below the mean black point of a 5x5 window of blocks. Smaller images go to the superclass
 * getBitMatrix, whose result is cached the same way.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Array;

public final class HybridBinarizer extends ThresholdBinarizer {
    /**
     * Null until the first getBitMatrix call, then returned by every later call on this instance;
     * a different image needs createFor.
     */
    public BitMatrix binarizedMatrix;

    public HybridBinarizer(ImageBuffer imageBuffer) {
        super(imageBuffer);
    }

    @Override
    public final BitMatrix getBitMatrix() {
        BitMatrix bitMatrix = this.binarizedMatrix;
        if (bitMatrix != null) {
            return bitMatrix;
        }
        ImageBuffer imageBuffer = this.source;
        int width = imageBuffer.width;
        int height = imageBuffer.height;
        // The 5x5 window needs at least five blocks in each direction, and 40 pixels gives exactly
        // five.
        if (width >= 40 && height >= 40) {
            byte[] luminances = imageBuffer.getLuminances();
            // Block counts round up: width 45 gives 45>>3 = 5, plus one for the 5 leftover pixels,
            // so 6 block columns.
            int subWidth = width >> 3;
            if ((width & 7) != 0) {
                subWidth++;
            }
            int subHeight = height >> 3;
            if ((height & 7) != 0) {
                subHeight++;
            }
            // Clamping keeps the last partial block inside the image. For width 45, the sixth
            // block starts at 37 instead of 40 and overlaps the fifth.
            int maxYOffset = height - 8;
            int maxXOffset = width - 8;
            int[][] blackPoints = (int[][]) Array.newInstance(Integer.TYPE, subHeight, subWidth);
            // One black point per 8x8 block; low-contrast blocks lean on their already computed neighbours
            for (int y = 0; y < subHeight; y++) {
                int yOffset = y << 3;
                if (yOffset > maxYOffset) {
                    yOffset = maxYOffset;
                }
                for (int x = 0; x < subWidth; x++) {
                    int xOffset = x << 3;
                    if (xOffset > maxXOffset) {
                        xOffset = maxXOffset;
                    }
                    int offset = yOffset * width + xOffset;
                    int min = 255;
                    int row = 0;
                    int sum = 0;
                    int max = 0;
                    while (row < 8) {
                        for (int col = 0; col < 8; col++) {
                            int pixel = luminances[offset + col] & 0xff;
                            sum += pixel;
                            if (pixel < min) {
                                min = pixel;
                            }
                            if (pixel > max) {
                                max = pixel;
                            }
                        }
                        // Once a row pushes the range above 24, the rest of the block is only
                        // summed, and min and max stop updating.
                        if (max - min > 24) {
                            while (true) {
                                row++;
                                offset += width;
                                if (row >= 8) {
                                    break;
                                }
                                for (int col = 0; col < 8; col++) {
                                    sum += luminances[offset + col] & 0xff;
                                }
                            }
                        }
                        row++;
                        offset += width;
                    }
                    int average = sum >> 6;
                    if (max - min <= 24) {
                        // A flat block gets half its minimum. With blocks above and to the left,
                        // (above + 2*left + above-left)/4 replaces that when min is lower. For
                        // example, neighbours 100, 90 and 80 give 90, so min 60 yields 90, not 30.
                        average = min / 2;
                        if (y > 0 && x > 0) {
                            int[] previousRow = blackPoints[y - 1];
                            int above = previousRow[x];
                            int[] currentRow = blackPoints[y];
                            int leftColumn = x - 1;
                            int neighborAverage = (above + (currentRow[leftColumn] << 1) + previousRow[leftColumn]) / 4;
                            if (min < neighborAverage) {
                                average = neighborAverage;
                            }
                        }
                    }
                    blackPoints[y][x] = average;
                }
            }
            BitMatrix matrix = new BitMatrix(width, height);
            // Threshold each block by the mean black point of the 5x5 blocks around it
            for (int y = 0; y < subHeight; y++) {
                int yOffset = y << 3;
                if (yOffset > maxYOffset) {
                    yOffset = maxYOffset;
                }
                // top and left clamp the window centre to the range 2 to count-3, so edge blocks
                // use the nearest full window; with 5 blocks the centre is always 2.
                int top = y < 2 ? 2 : Math.min(y, subHeight - 3);
                for (int x = 0; x < subWidth; x++) {
                    int xOffset = x << 3;
                    if (xOffset > maxXOffset) {
                        xOffset = maxXOffset;
                    }
                    int lastLeft = subWidth - 3;
                    int left;
                    if (x < 2) {
                        left = 2;
                    } else {
                        left = Math.min(x, lastLeft);
                    }
                    int sum = 0;
                    for (int z = -2; z <= 2; z++) {
                        int[] blackRow = blackPoints[top + z];
                        sum = blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2] + sum;
                    }
                    int threshold = sum / 25;
                    int offset = yOffset * width + xOffset;
                    int row = 0;
                    while (row < 8) {
                        for (int col = 0; col < 8; col++) {
                            // Bits are only set, never cleared, so a pixel in an overlapped block
                            // stays black if either block's threshold marks it.
                            if ((luminances[offset + col] & 0xff) <= threshold) {
                                matrix.set(xOffset + col, yOffset + row);
                            }
                        }
                        row++;
                        offset += width;
                    }
                }
            }
            this.binarizedMatrix = matrix;
            return matrix;
        }
        return this.binarizedMatrix = super.getBitMatrix();
    }

    @Override
    public final Binarizer createFor(ImageBuffer imageBuffer) {
        return new HybridBinarizer(imageBuffer);
    }
}
