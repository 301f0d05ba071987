package unnamed;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.EnumMap;

/**
 * Decodes an image of a barcode into the content it encodes. Callers may pass hints
 * that assist the decoder. Implementations can be reset so that they can be reused.
 */
public interface BarcodeReader {

    /**
     * Locates and decodes a barcode within an image.
     *
     * @param image image of barcode to decode
     * @return the content which the barcode encodes and associated metadata
     * @throws NotFoundException             if no potential barcode is found
     * @throws FormatException         if a potential barcode is found but format is invalid
     * @throws ChecksumException if a potential barcode is found but has an invalid checksum
     */
    BarcodeResult decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException;

    /**
     * Locates and decodes a barcode within an image, using the given hints.
     *
     * @param image image of barcode to decode
     * @param hints hint types mapped to their data; may be null
     * @return the content which the barcode encodes and associated metadata
     * @throws NotFoundException             if no potential barcode is found
     * @throws FormatException         if a potential barcode is found but format is invalid
     * @throws ChecksumException if a potential barcode is found but has an invalid checksum
     */
    BarcodeResult decodeWithHints(BinaryBitmap image, EnumMap hints) throws NotFoundException, FormatException, ChecksumException;

    /**
     * Resets any internal state the implementation has after a decode, to prepare it
     * for reuse.
     */
    void reset();
}
