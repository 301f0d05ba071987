/*
 * Encodes text as an Aztec symbol and scales it into a BitMatrix of at least the requested size.
 * Hints, when present, override the defaults of ISO-8859-1, 33 percent error correction and 0
 * layers. b encodes the bytes, and c draws each module as a square block, centred, with any
 * leftover pixels as margin.
 */
package barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

public final class AztecWriter implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format,
                               int width, int height,
                               Map<EncodeHintType,?> hints) {

    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // Hint values are read through toString. An unknown charset name makes Charset.forName
        // throw, and a non-numeric percent or layer count makes Integer.parseInt throw.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return b(contents, format, width, height, charset, eccPercent, layers);
  }

  // Encodes the text in the given charset with the given error correction percent and layer count
  public static BitMatrix b(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    // The text is turned into bytes in the chosen charset, so characters that charset cannot
    // represent are replaced as String.getBytes does.
    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return c(aztec, width, height);
  }

  // Scales the code's matrix to at least the requested size, centred
  public static BitMatrix c(AztecCode aztec, int width, int height) {
    BitMatrix originalMatrix = aztec.getMatrix();
    if (originalMatrix == null) {
      throw new IllegalStateException();
    }
    int matrixWidth = originalMatrix.getWidth();
    int matrixHeight = originalMatrix.getHeight();
    // The output never shrinks below the symbol, so a width or height of 0 gives the bare matrix
    // at scale 1 with no padding.
    int outputWidth = Math.max(width, matrixWidth);
    int outputHeight = Math.max(height, matrixHeight);

    // The scale is the largest whole multiple that fits both sides. A 15x15 symbol in 100x80 gives
    // min(6, 5) = 5, left padding (100-75)/2 = 12 and top padding (80-75)/2 = 2.
    int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
    int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
    int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

    BitMatrix matrix = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
        if (originalMatrix.get(inputX, inputY)) {
          matrix.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }

    return matrix;
  }

}
