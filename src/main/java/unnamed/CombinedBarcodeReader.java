/*
 * Decodes a barcode image by trying a list of format-specific readers in turn and returning the
 * first result. setHints rebuilds that list on every decode call, so the hints passed to decode or
 * decodeWithHints decide which readers run and in what order. reset is forwarded to every reader
 * in the current list.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;

public final class CombinedBarcodeReader implements BarcodeReader {
    /**
     * A shared zero-length array used only as the type template for toArray.
     */
    public static final BarcodeReader[] EMPTY_READERS = new BarcodeReader[0];
    public EnumMap hints;
    public BarcodeReader[] readers;

    @Override
    public final BarcodeResult decodeWithHints(BinaryBitmap binaryBitmap, EnumMap enumMap) throws NotFoundException {
        setHints(enumMap);
        return decodeInternal(binaryBitmap);
    }

    /**
     * Readers are tried in list order. A ReaderException, which includes NotFoundException, moves
     * on to the next reader, and NotFoundException is thrown only when none succeeds or no list
     * exists.
     */
    public final BarcodeResult decodeInternal(BinaryBitmap binaryBitmap) throws NotFoundException {
        BarcodeReader[] barcodeReaderArr = this.readers;
        if (barcodeReaderArr != null) {
            for (BarcodeReader barcodeReader : barcodeReaderArr) {
                try {
                    return barcodeReader.decodeWithHints(binaryBitmap, this.hints);
                } catch (ReaderException e) {
                    // Reader failed to decode, try the next one
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public final void reset() {
        BarcodeReader[] barcodeReaderArr = this.readers;
        if (barcodeReaderArr != null) {
            for (BarcodeReader barcodeReader : barcodeReaderArr) {
                barcodeReader.reset();
            }
        }
    }

    @Override
    public final BarcodeResult decode(BinaryBitmap binaryBitmap) throws NotFoundException {
        // Plain decode clears the hints, which always yields the full default reader list.
        setHints(null);
        return decodeInternal(binaryBitmap);
    }

    public final void setHints(EnumMap enumMap) {
        this.hints = enumMap;
        BarcodeFormat barcodeFormat = BarcodeFormat.PDF_417;
        // TRY_HARDER counts whenever the key is present, whatever value it maps to; it moves the
        // one-dimensional reader from first place to last.
        boolean z = enumMap != null && enumMap.containsKey(DecodeHintType.TRY_HARDER);
        Collection collection = enumMap == null ? null : (Collection) enumMap.get(DecodeHintType.POSSIBLE_FORMATS);
        ArrayList arrayList = new ArrayList();
        if (collection != null) {
            // The one-dimensional reader is added if any of these eleven linear formats is
            // requested; e.g. formats {EAN_13, QR_CODE} with TRY_HARDER give the order QR, then
            // one-dimensional.
            boolean z2 = collection.contains(BarcodeFormat.UPC_A) || collection.contains(BarcodeFormat.UPC_E) || collection.contains(BarcodeFormat.EAN_13) || collection.contains(BarcodeFormat.EAN_8) || collection.contains(BarcodeFormat.CODABAR) || collection.contains(BarcodeFormat.CODE_39) || collection.contains(BarcodeFormat.CODE_93) || collection.contains(BarcodeFormat.CODE_128) || collection.contains(BarcodeFormat.ITF) || collection.contains(BarcodeFormat.RSS_14) || collection.contains(BarcodeFormat.RSS_EXPANDED);
            if (z2 && !z) {
                arrayList.add(new OneDBarcodeReader(enumMap));
            }
            if (collection.contains(BarcodeFormat.QR_CODE)) {
                arrayList.add(new QrBarcodeReader());
            }
            if (collection.contains(BarcodeFormat.DATA_MATRIX)) {
                arrayList.add(new DataMatrixBarcodeReader());
            }
            if (collection.contains(BarcodeFormat.AZTEC)) {
                arrayList.add(new AztecBarcodeReader());
            }
            if (collection.contains(barcodeFormat)) {
                arrayList.add(new Pdf417BarcodeReader());
            }
            if (collection.contains(BarcodeFormat.MAXICODE)) {
                arrayList.add(new MaxiCodeBarcodeReader());
            }
            if (z2 && z) {
                arrayList.add(new OneDBarcodeReader(enumMap));
            }
        }
        // The fallback also covers a formats collection that is empty or names none of the handled
        // formats. All six readers then run; with no hints the order is one-dimensional, QR, Data
        // Matrix, Aztec, PDF417, MaxiCode.
        if (arrayList.isEmpty()) {
            if (!z) {
                arrayList.add(new OneDBarcodeReader(enumMap));
            }
            arrayList.add(new QrBarcodeReader());
            arrayList.add(new DataMatrixBarcodeReader());
            arrayList.add(new AztecBarcodeReader());
            arrayList.add(new Pdf417BarcodeReader());
            arrayList.add(new MaxiCodeBarcodeReader());
            if (z) {
                arrayList.add(new OneDBarcodeReader(enumMap));
            }
        }
        this.readers = (BarcodeReader[]) arrayList.toArray(EMPTY_READERS);
    }
}
