/*
 * Encodes contents into a BitMatrix of the given format, width, height and hint map.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;

public interface BarcodeWriter {
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, EnumMap hints);
}
