/*
 * Holds a decoded barcode: its text, raw bytes, located points and ZXing BarcodeFormat, plus a
 * lazily created map of ResultMetadataType entries. The two shorter constructors delegate down to
 * the six-argument one, and the first of them fills in System.currentTimeMillis() as the
 * timestamp. Every instance starts with no metadata map, mergeMetadata and putMetadata add entries
 * to it, and toString yields just the text.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;

import java.util.EnumMap;

public final class BarcodeResult {
    public final String text;
    public final byte[] rawBytes;
    public FloatPoint[] resultPoints;
    public final BarcodeFormat barcodeFormat;
    public EnumMap resultMetadata;

    public BarcodeResult(String text,
                         byte[] rawBytes,
                         FloatPoint[] resultPoints,
                         BarcodeFormat barcodeFormat) {
        this(text, rawBytes, resultPoints, barcodeFormat, System.currentTimeMillis());
    }

    public BarcodeResult(String text,
                         byte[] rawBytes,
                         FloatPoint[] resultPoints,
                         BarcodeFormat barcodeFormat, long timestamp) {
        this(text, rawBytes, rawBytes == null ? 0 : 8 * rawBytes.length, resultPoints, barcodeFormat,
                timestamp);
    }

    public BarcodeResult(String text,
                         byte[] rawBytes,
                         int numBits,
                         FloatPoint[] resultPoints,
                         BarcodeFormat barcodeFormat,
                         long timestamp) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.barcodeFormat = barcodeFormat;
        this.resultMetadata = null;
    }

    public final void mergeMetadata(EnumMap metadata) {
        if (metadata != null) {
            // On the first merge the given map itself becomes this result's map, so later puts and
            // merges also change the caller's map.
            if (resultMetadata == null) {
                resultMetadata = metadata;
            } else {
                resultMetadata.putAll(metadata);
            }
        }
    }

    public final void putMetadata(ResultMetadataType type, Object value) {
        // The map is created on the first put, so a result that never gets metadata keeps null
        // here.
        if (resultMetadata == null) {
            resultMetadata = new EnumMap<>(ResultMetadataType.class);
        }
        resultMetadata.put(type, value);
    }

    @Override
    public final String toString() {
        return text;
    }
}
