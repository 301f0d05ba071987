/*
 * Decodes one image row as a UPC/EAN barcode by trying a list of format readers chosen from the
 * POSSIBLE_FORMATS hint. The constructor builds that list. decodeRow finds the start guard once
 * and hands it to each reader in turn, returning the first success. An EAN-13 result with a
 * leading 0 is rewritten as UPC-A when that format is allowed.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class MultiFormatUpcEanReader extends RowBarcodeReader {
    /**
     * Passed to toArray only to give the resulting array its element type.
     */
    public static final UpcEanReader[] EMPTY_READERS = new UpcEanReader[0];
    public final UpcEanReader[] readers;

    public MultiFormatUpcEanReader(Map<DecodeHintType, ?> hints) {
        Collection<BarcodeFormat> possibleFormats;
        if (hints == null) {
            possibleFormats = null;
        } else {
            possibleFormats = (Collection)hints.get(DecodeHintType.POSSIBLE_FORMATS);
        }
        List<UpcEanReader> readers = new ArrayList<>();
        if (possibleFormats != null) {
            // EAN-13 and UPC-A share one slot, because decodeRow turns suitable EAN-13 results
            // into UPC-A; UpcAReader is added only when UPC-A is wanted without EAN-13.
            if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
                readers.add(new Ean13Reader());
            } else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
                readers.add(new UpcAReader());
            }
            if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
                readers.add(new Ean8Reader());
            }
            if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
                readers.add(new UpcEReader());
            }
        }
        // No hint, or a hint naming none of these four formats, falls back to EAN-13, EAN-8 and
        // UPC-E; UPC-A codes are still reached through the EAN-13 reader.
        if (readers.isEmpty()) {
            readers.add(new Ean13Reader());
            readers.add(new Ean8Reader());
            readers.add(new UpcEReader());
        }
        this.readers = readers.toArray(EMPTY_READERS);
    }

    @Override
    public final BarcodeResult decodeRow(int rowNumber, BitArray row, EnumMap hints) throws NotFoundException {
        // The start guard is searched once per row and shared by all readers rather than each
        // reader scanning the row again.
        int[] startGuardPattern = UpcEanReader.findStartGuardPattern(row);
        for (UpcEanReader reader : readers) {
            try {
                // A ReaderException from one reader moves on to the next; NotFoundException is
                // thrown only after every reader has failed.
                BarcodeResult result = reader.decodeRowAtGuard(rowNumber, row, startGuardPattern, hints);
                // An EAN-13 code with a leading zero is a UPC-A code
                boolean ean13MayBeUPCA =
                        result.format == BarcodeFormat.EAN_13
                                && result.text.charAt(0) == '0';
                Collection<BarcodeFormat> possibleFormats;
                if (hints == null) {
                    possibleFormats = null;
                } else {
                    possibleFormats = (Collection) hints.get(DecodeHintType.POSSIBLE_FORMATS);
                }
                boolean canReturnUPCA =
                        possibleFormats == null
                                || possibleFormats.contains(BarcodeFormat.UPC_A);
                // Example: EAN-13 text "0123456789012" becomes UPC-A "123456789012" with the same
                // raw bytes, points and metadata; if the hint lists formats without UPC_A, the
                // EAN-13 result is returned unchanged.
                if (ean13MayBeUPCA && canReturnUPCA) {
                    BarcodeResult resultUPCA =
                            new BarcodeResult(
                                    result.text.substring(1),
                                    result.rawBytes,
                                    result.resultPoints,
                                    BarcodeFormat.UPC_A);
                    resultUPCA.putAllMetadata(result.resultMetadata);
                    return resultUPCA;
                }

                return result;
            } catch (ReaderException ignored) {
                // try the next reader
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public final void reset() {
        // Each reader is only dereferenced here; no per-reader state is cleared.
        for (UpcEanReader reader : readers) {
            reader.getClass();
        }
    }
}
