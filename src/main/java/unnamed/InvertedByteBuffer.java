/*
 * LuminanceSource wrapper that reports the same size as the source it wraps and inverts every
 * luminance byte it returns, so light-on-dark content reads as dark-on-light.
 */
package unnamed;

import com.google.zxing.LuminanceSource;

public final class InvertedByteBuffer extends LuminanceSource {

    public final LuminanceSource source;

    public InvertedByteBuffer(LuminanceSource source) {
        super(source.getWidth(), source.getHeight());
        this.source = source;
    }

    @Override
    public final byte[] getMatrix() {
        byte[] matrix = source.getMatrix();
        int length = getWidth() * getHeight();
        byte[] invertedMatrix = new byte[length];
        for (int i = 0; i < length; i++) {
            // Masking with 0xff treats the signed byte as a value from 0 to 255 before inverting;
            // for example, a stored -1 (255) becomes 0.
            invertedMatrix[i] = (byte) (255 - (matrix[i] & 0xff));
        }
        return invertedMatrix;
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        // The source may reuse or replace row; only the first getWidth bytes are inverted.
        row = source.getRow(y, row);
        for (int i = 0, width = getWidth(); i < width; i++) {
            row[i] = (byte) (255 - (row[i] & 0xff));
        }
        return row;
    }

    @Override
    public final boolean isRotateSupported() {
        return source.isRotateSupported();
    }

    @Override
    public final LuminanceSource rotateCounterClockwise() {
        // Rotation keeps the inversion by wrapping the rotated source.
        return new InvertedByteBuffer(source.rotateCounterClockwise());
    }
}
