/*
 * ZXing luminance source that views a rectangular crop of a larger row-major grayscale buffer
 * without copying it up front. Rows are read by offsetting into the shared array, and getMatrix
 * copies only when the crop is smaller than the buffer. Optional horizontal mirroring happens
 * once, in place, in the constructor.
 */
package unnamed;

import com.google.zxing.LuminanceSource;

public final class CroppedLuminanceSource extends LuminanceSource {
    public final byte[] mDataRef;
    public final int mDataWidth;
    public final int mDataHeight;
    public final int mLeft;
    public final int mTop;


    public CroppedLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height, boolean reverseHorizontal) {
        super(width, height);
        // Only the right and bottom extents are checked against the buffer size. For example,
        // dataWidth 640 with left 600 and width 50 is rejected because 650 > 640.
        if (left + width > dataWidth || top + height > dataHeight) {
            EventDispatcher2.throwIllegalArgument("Crop rectangle does not fit within image data.");
            throw null;
        }
        this.mDataRef = data;
        this.mDataWidth = dataWidth;
        this.mDataHeight = dataHeight;
        this.mLeft = left;
        this.mTop = top;
        // Mirrors each crop row inside the caller's array, so the passed-in data is modified. For
        // width 5, the swaps within the row are (0,4) and (1,3), and the centre byte stays put.
        if (reverseHorizontal) {
            int rowStart = (top * dataWidth) + left;
            int row = 0;
            while (row < height) {
                int middle = (width / 2) + rowStart;
                int mirror = rowStart + width - 1;
                for (int index = rowStart; index < middle; index++) {
                    byte temp = data[index];
                    data[index] = data[mirror];
                    data[mirror] = temp;
                    mirror--;
                }
                row++;
                rowStart += dataWidth;
            }
        }
    }

    @Override
    public final byte[] getMatrix() {
        byte[] source = this.mDataRef;
        int width = getWidth();
        int height = getHeight();
        int dataWidth = this.mDataWidth;
        if (width == dataWidth && height == this.mDataHeight) {
            // When the crop covers the whole buffer, the backing array itself is returned rather
            // than a copy.
            return source;
        }
        byte[] matrix = new byte[width * height];
        int inputOffset = (this.mTop * dataWidth) + this.mLeft;
        // A full-width crop is one contiguous run, so a single copy suffices. Otherwise each row
        // is copied and the offset steps by dataWidth; for example, dataWidth 10, left 2, top 3
        // starts at 32, then 42, then 52.
        if (width == dataWidth) {
            System.arraycopy(source, inputOffset, matrix, 0, width * height);
            return matrix;
        }
        for (int row = 0; row < height; row++) {
            System.arraycopy(source, inputOffset, matrix, row * width, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override
    public final byte[] getRow(int row, byte[] buffer) {
        if (row >= 0 && row < getHeight()) {
            int width = getWidth();
            if (buffer == null || buffer.length < width) {
                buffer = new byte[width];
            }
            System.arraycopy(this.mDataRef, ((row + this.mTop) * this.mDataWidth) + this.mLeft, buffer, 0, width);
            return buffer;
        }
        EventDispatcher2.throwIllegalArgument("Requested row is outside the image: " + row);
        return null;
    }

}
