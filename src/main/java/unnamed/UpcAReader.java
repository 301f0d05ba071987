/*
 * Reads UPC-A barcodes by handing all decoding to an EAN-13 reader and then converting its result.
 * Each decode and decodeRow method passes its arguments straight through and sends the EAN-13
 * result to convertToUpcA. So a code is accepted only when it reads as EAN-13 with a leading zero.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.EnumMap;

public final class UpcAReader extends UpcEanReader {

    public final Ean13Reader upcEReader = new Ean13Reader();

    /**
     * A UPC-A code reads as EAN-13 with a leading 0. For example, 0036000291452 becomes
     * 036000291452, reported as UPC_A. Any other first digit raises FormatException. Raw bytes are
     * set to null, while the result points and any metadata are carried over.
     */
    public static BarcodeResult convertToUpcA(BarcodeResult result) throws FormatException {
        String text = result.text;
        if (text.charAt(0) == '0') {
            text = text.substring(1);
            BarcodeResult upcAResult = new BarcodeResult(text, null, result.resultPoints, BarcodeFormat.UPC_A);
            EnumMap metadata = result.resultMetadata;
            if (metadata != null) {
                upcAResult.putAllMetadata(metadata);
            }

            return upcAResult;
        } else {
            throw FormatException.getFormatInstance();
        }
    }

    @Override
    public final BarcodeResult decode(BinaryBitmap image, EnumMap hints) throws FormatException, NotFoundException {
        return convertToUpcA(this.upcEReader.decode(image, hints));
    }

    @Override
    public final BarcodeResult decode(BinaryBitmap image) throws FormatException, NotFoundException {
        // Decoding without hints passes null hints to the EAN-13 reader.
        return convertToUpcA(this.upcEReader.decode(image, null));
    }

    @Override
    public final BarcodeResult decodeRow(int rowNumber, BitArray row, EnumMap hints) throws FormatException, NotFoundException, ChecksumException {
        return convertToUpcA(this.upcEReader.decodeRow(rowNumber, row, hints));
    }

    @Override
    public final int decodeMiddle(BitArray row, int[] startRange, StringBuilder resultString) throws NotFoundException {
        // Returns the EAN-13 reader's middle-section result as is; no leading-zero check happens
        // at this step.
        return this.upcEReader.decodeMiddle(row, startRange, resultString);
    }

    @Override
    public final BarcodeResult decodeRow(int rowNumber, BitArray row, int[] startGuardRange, EnumMap hints) throws FormatException, NotFoundException, ChecksumException {
        return convertToUpcA(this.upcEReader.decodeRow(rowNumber, row, startGuardRange, hints));
    }

    @Override
    public final BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_A;
    }
}
