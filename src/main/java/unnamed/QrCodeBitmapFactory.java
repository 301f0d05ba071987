/*
 * Renders text as a black-on-transparent QR code bitmap using ZXing.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeBitmapFactory {
    /**
     * 構建QR code bitmap。
     *
     * @param sizePixel size pixel of qrcode。
     * @param content   content。
     * @return 由內容、尺寸和格式構造的 bitmap。
     */
    public static Bitmap createQrBitmap(int sizePixel, String content) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The margin hint set to 1 narrows the quiet zone that ZXing adds around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        // encode throws WriterException for content it cannot encode. The returned matrix may be
        // larger than sizePixel, so the width and height below are read from the matrix.
        BitMatrix matrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, sizePixel, sizePixel, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // The pixels are stored row by row: for a 200 by 200 matrix, module (x=3, y=2) lands at
        // index 2*200+3 = 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Only set modules are written, as opaque black. Every other pixel stays 0,
                    // which in ARGB_8888 is fully transparent.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the array holds the rows with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
