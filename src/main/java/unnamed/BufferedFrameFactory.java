/*
 * Wraps each cropped luminance source in an InvertedByteBuffer, binarizes it with HybridBinarizer
 * and hands the reader a BinaryBitmap.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;

public class BufferedFrameFactory extends ListenerRequestFactory {

    public BufferedFrameFactory(BarcodeReader reader) {
        super(reader);
    }

    @Override
    public final BinaryBitmap createRequest(CroppedLuminanceSource source) {
        return new BinaryBitmap(new HybridBinarizer(new InvertedByteBuffer(source)));
    }
}
