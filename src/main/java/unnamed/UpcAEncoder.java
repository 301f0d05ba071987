package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.util.EnumMap;

/**
 * Renders a UPC-A code by handing it to the EAN-13 encoder.
 */
public final class UpcAEncoder implements BarcodeWriter {

  public final EAN13Writer encoder = new EAN13Writer();

  @Override
  public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height, EnumMap hints) {
    if (format != BarcodeFormat.UPC_A) {
      ExceptionHelper.throwIllegalArgument("Can only encode UPC-A, but got " + format);
      return null;
    }
    // Encode the UPC-A contents with the EAN-13 encoder
    return encoder.encode("0" + contents, BarcodeFormat.EAN_13, width, height, hints);
  }

}
