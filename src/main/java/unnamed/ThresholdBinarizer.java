/*
 * Turns a luminance source into black and white bits using one global threshold. Both public paths
 * fill a 32-bucket histogram of luminance divided by 8. They then call estimateBlackPoint to pick
 * a valley between the two dominant peaks and mark pixels darker than that value. The histogram
 * and row buffer are instance state, reused and reset on every call.
 */
package unnamed;

import com.google.zxing.NotFoundException;

import java.util.Arrays;

public class ThresholdBinarizer extends Binarizer {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public byte[] luminanceBuffer;
    public final int[] histogram;

    public ThresholdBinarizer(LuminanceSourceBase luminanceSourceBase) {
        super(luminanceSourceBase);
        this.luminanceBuffer = EMPTY_BYTES;
        this.histogram = new int[32];
    }

    /**
     * Takes the tallest bucket as one peak. The other peak is the bucket that maximizes count
     * times squared distance from the first, so a far, smaller peak can beat a near, taller one.
     * Ties keep the lowest index.
     */
    public static int estimateBlackPoint(int[] iArr) {
        int length = iArr.length;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        for (int i5 = 0; i5 < length; i5++) {
            int i6 = iArr[i5];
            if (i6 > i2) {
                i2 = i6;
                i3 = i5;
            }
            if (i6 > i4) {
                i4 = i6;
            }
        }
        int i7 = 0;
        int i8 = 0;
        while (i < length) {
            int i9 = i - i3;
            int i10 = iArr[i] * i9 * i9;
            if (i10 > i7) {
                i8 = i;
                i7 = i10;
            }
            i++;
        }
        if (i3 > i8) {
            int i11 = i3;
            i3 = i8;
            i8 = i11;
        }
        // Peaks no more than length/16 buckets apart (2 for 32 buckets) raise NotFoundException
        // without declaring it.
        if (i8 - i3 <= length / 16) {
            throw sneakyThrow(NotFoundException.getNotFoundInstance());
        }
        int i12 = i8 - 1;
        int i13 = -1;
        int i14 = i12;
        while (i12 > i3) {
            int i15 = i12 - i3;
            // Each bucket strictly between the peaks is scored by its depth below the tallest
            // count, its distance to the upper peak and the squared distance to the lower peak.
            // This scoring favours valleys nearer the brighter peak.
            int i16 = (i4 - iArr[i12]) * ((i8 - i12) * (i15 * i15));
            if (i16 > i13) {
                i14 = i12;
                i13 = i16;
            }
            i12--;
        }
        // Shifting by 3 maps the bucket back to luminance: bucket 12 gives a threshold of 96.
        return i14 << 3;
    }

    @Override
    public Binarizer createBinarizer(LuminanceSourceBase luminanceSourceBase) {
        return new ThresholdBinarizer(luminanceSourceBase);
    }

    @Override
    public BitMatrix getBlackMatrix() {
        LuminanceSourceBase luminanceSource = this.source;
        int width = luminanceSource.width;
        int height = luminanceSource.height;
        BitMatrix bitMatrix = new BitMatrix(width, height);
        if (this.luminanceBuffer.length < width) {
            this.luminanceBuffer = new byte[width];
        }
        for (int i = 0; i < 32; i++) {
            this.histogram[i] = 0;
        }
        // Samples the rows at 1/5 to 4/5 of the height, using only the middle three fifths of each
        // row. For a width of 100, that is columns 20 through 79.
        for (int i2 = 1; i2 < 5; i2++) {
            byte[] byteArray = luminanceSource.getRow((height * i2) / 5, this.luminanceBuffer);
            int i3 = (width << 2) / 5;
            for (int i4 = width / 5; i4 < i3; i4++) {
                int i5 = (byteArray[i4] & 255) >> 3;
                int[] iArr = this.histogram;
                iArr[i5] = iArr[i5] + 1;
            }
        }
        int estimateBlackPoint = estimateBlackPoint(this.histogram);
        byte[] matrix = luminanceSource.getMatrix();
        for (int i6 = 0; i6 < height; i6++) {
            int i7 = i6 * width;
            for (int i8 = 0; i8 < width; i8++) {
                if ((matrix[i7 + i8] & 255) < estimateBlackPoint) {
                    bitMatrix.set(i8, i6);
                }
            }
        }
        return bitMatrix;
    }

    @Override
    public final BitArray getBlackRow(int y, BitArray row) {
        LuminanceSourceBase luminanceSource = this.source;
        int width = luminanceSource.width;
        // A row that is null or too short is replaced, while a long enough row is cleared and
        // reused.
        if (row == null || row.size < width) {
            row = new BitArray(width);
        } else {
            Arrays.fill(row.bits, (byte) 0);
        }
        if (this.luminanceBuffer.length < width) {
            this.luminanceBuffer = new byte[width];
        }
        for (int i = 0; i < 32; i++) {
            this.histogram[i] = 0;
        }
        byte[] byteArray = luminanceSource.getRow(y, this.luminanceBuffer);
        for (int i2 = 0; i2 < width; i2++) {
            int i3 = (byteArray[i2] & 255) >> 3;
            int[] iArr = this.histogram;
            iArr[i3] = iArr[i3] + 1;
        }
        int estimateBlackPoint = estimateBlackPoint(this.histogram);
        // Rows narrower than 3 pixels are thresholded directly, with no neighbours to compare
        // against.
        if (width < 3) {
            for (int i4 = 0; i4 < width; i4++) {
                if ((byteArray[i4] & 255) < estimateBlackPoint) {
                    row.set(i4);
                }
            }
        } else {
            int i5 = byteArray[0] & 255;
            int i6 = byteArray[1] & 255;
            int i7 = 1;
            while (i7 < width - 1) {
                int i8 = i7 + 1;
                int i9 = byteArray[i8] & 255;
                // Applies (4 * centre - left - right) / 2 before thresholding. With left and right
                // at 100, a centre of 60 and a black point of 96, (240 - 200) / 2 = 20, so the
                // pixel is black. The first and last pixels are never set.
                if ((((i6 << 2) - i5) - i9) / 2 < estimateBlackPoint) {
                    row.set(i7);
                }
                i5 = i6;
                i7 = i8;
                i6 = i9;
            }
        }
        return row;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
