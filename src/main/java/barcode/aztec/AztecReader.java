/*
 * Decodes an Aztec symbol from a binary bitmap with zxing's Detector and Decoder. It tries a
 * normal detection first and, if that fails, a second detection on the same detector. The result
 * carries the text, raw bytes and corner points, plus any byte segments or error correction level
 * as metadata. An optional callback from the hints receives each point.
 */
package barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;

import java.util.List;
import java.util.Map;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.aztec.detector.Detector;

public final class AztecReader implements Reader {

  @Override
  public  Result decode(BinaryBitmap image)
      throws NotFoundException, FormatException {
    return decode(image, null);
  }

  @Override
  public  Result decode(BinaryBitmap image,
                                               Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException {

    AztecDetectorResult detectorResult = null;
    ResultPoint[] points = null;
    DecoderResult decoderResult = null;
    FormatException fe = null;
    NotFoundException notFoundException = null;

    // getBlackMatrix runs outside the try blocks, so its NotFoundException reaches the caller
    // without a retry.
    Detector detector = new Detector(image.getBlackMatrix());
    try {
      detectorResult = detector.detect(false);
      points = detectorResult.getPoints();
      Decoder decoder = new Decoder();
      decoderResult = decoder.decode(detectorResult);
    } catch (NotFoundException e) {
      notFoundException = e;
    } catch (FormatException e) {
      fe = e;
    }

    // Retry detection with the flag set; on failure report the first error
    if (decoderResult == null) {
      try {
        // In zxing's Detector, the true argument asks for a mirrored symbol. If this attempt
        // succeeds, the errors from the first attempt are dropped.
        detectorResult = detector.detect(true);
        points = detectorResult.getPoints();
        Decoder decoder = new Decoder();
        decoderResult = decoder.decode(detectorResult);
      } catch (NotFoundException | FormatException e) {
        if (notFoundException != null){
          throw notFoundException;
        }
        if (fe != null){
          throw fe;
        }
        throw e;
      }
    }

    if (hints != null) {
      ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        // points comes from the same attempt that produced decoderResult, so it matches the
        // returned result.
        for (ResultPoint point : points) {
          rpcb.foundPossibleResultPoint(point);
        }
      }
    }

    // The timestamp is taken when the result is built, not when the image was captured.
    Result result = new Result(decoderResult.getText(),
        decoderResult.getRawBytes(), decoderResult.getNumBits(), points,
        BarcodeFormat.AZTEC, System.currentTimeMillis());
    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  /**
   * The reader keeps no state between calls, so there is nothing to clear.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
