/*
 * Builds binarized images from cropped luminance sources and, as a point callback, collects every
 * reported point in arrival order.
 */
package unnamed;

import java.util.ArrayList;

public class ListenerRequestFactory implements PointCallback {
    /**
     * Grows with each onResult call; nothing in this class clears it.
     */
    public final ArrayList points = new ArrayList<>();
    public final BarcodeReader provider;

    public ListenerRequestFactory(BarcodeReader barcodeReader) {
        this.provider = barcodeReader;
    }

    public BinaryImage createRequest(CroppedLuminanceSource croppedLuminanceSource) {
        return new BinaryImage(new LuminanceBinarizer(croppedLuminanceSource));
    }

    @Override
    public final void onResult(FloatPoint floatPoint) {
        this.points.add(floatPoint);
    }
}
