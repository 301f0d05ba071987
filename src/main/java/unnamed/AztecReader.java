/*
 * Decodes an Aztec barcode from an image with ZXing's Decoder. A detector is built once from
 * image.a(), and a first detection with flag false is decoded. Only if that throws
 * NotFoundException or FormatException is detection repeated with flag true. Result points of
 * whichever attempt succeeded go to an optional point callback from the hints, then are packed
 * with three decoder-result fields, the AZTEC format and the current time into the result, plus
 * byte segments and error-correction level when present.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.aztec.decoder.Decoder;

import java.util.EnumMap;
import java.util.List;

public final class AztecReader implements v33 {
    @Override
    public final n63 b(rc0 image) {
        // Entry point without hints, so no point callback is ever notified on this path.
        return a(image, null);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final n63 a(rc0 image, EnumMap hints) {
        try {
            p31 detector = new p31(image.a());
            ez0 decoderResult = null;
            o63[] points = null;
            NotFoundException notFoundException;
            FormatException formatException;
            try {
                // Lets the checked exceptions be caught although the calls below do not declare them.
                if (false) {
                    throw (NotFoundException) null;
                }
                if (false) {
                    throw (FormatException) null;
                }
                r70 detectorResult = detector.a(false);
                points = detectorResult.b;
                decoderResult = new Decoder().a(detectorResult);
                // Success nulls both saved failures, and the non-null decoderResult skips the
                // retry.
                formatException = null;
                notFoundException = null;
            } catch (NotFoundException e) {
                notFoundException = e;
                formatException = null;
            } catch (FormatException e) {
                formatException = e;
                notFoundException = null;
            }
            // decoderResult stays null only when the first attempt threw, so this is the sole
            // trigger for the second detection.
            if (decoderResult == null) {
                try {
                    if (false) {
                        throw (NotFoundException) null;
                    }
                    if (false) {
                        throw (FormatException) null;
                    }
                    r70 mirroredResult = detector.a(true);
                    points = mirroredResult.b;
                    decoderResult = new Decoder().a(mirroredResult);
                } catch (NotFoundException | FormatException e) {
                    // The failure of the first attempt takes precedence over the mirrored retry's.
                    if (notFoundException != null) {
                        throw notFoundException;
                    }
                    if (formatException != null) {
                        throw formatException;
                    }
                    throw e;
                }
            }
            if (hints != null) {
                // Only points from the attempt that produced decoderResult are reported, because a
                // retry overwrites points.
                p63 pointCallback = (p63) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
                if (pointCallback != null) {
                    for (o63 point : points) {
                        pointCallback.a(point);
                    }
                }
            }
            // The timestamp is taken here, after decoding, with System.currentTimeMillis.
            n63 result = new n63(decoderResult.c, decoderResult.a, decoderResult.b, points, BarcodeFormat.AZTEC, System.currentTimeMillis());
            List byteSegments = decoderResult.d;
            if (byteSegments != null) {
                result.b(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
            }
            String ecLevel = decoderResult.e;
            if (ecLevel != null) {
                result.b(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
