/*
 * Holds per-image settings for writing PNG rows and builds the compressed-data writer lazily. Row
 * sizes come from the ImageInfo2 at construction. Total pixel and raw byte counts are computed on
 * first need and cached back on that ImageInfo2, where a negative value means not yet computed.
 */
package unnamed;

import ar.com.hjg.pngj.FilterType;

public abstract class PngRowWriter {
    public PngStreamWriter idatWriter;
    public final ImageInfo2 imageInfo;
    public PngOutput datStream = null;
    public int deflateLevel = 6;
    public boolean useAdaptive = false;
    public FilterType filterType = FilterType.FILTER_DEFAULT;
    public int lastRow = -1;
    public final int[] filterHistogram = new int[5];
    public final int bytesPerRow;
    public final int rowBytesWithFilter;
    public final int samplesPerRow;

    public PngRowWriter(ImageInfo2 imageInfo2) {
        this.imageInfo = imageInfo2;
        this.bytesPerRow = imageInfo2.bytesPerRow;
        this.rowBytesWithFilter = this.bytesPerRow + 1;
        this.samplesPerRow = imageInfo2.samplesPerRow;
    }

    /**
     * Indexed, low-depth or small images get no filter: 32x32 has 1024 pixels and is filtered,
     * while 31x33 (1023 pixels) is not. One-row images use SUB, one-column images UP, and all
     * others PAETH.
     */
    public final FilterType chooseFilterType() {
        ImageInfo2 imageInfo2 = this.imageInfo;
        if (imageInfo2.indexed || imageInfo2.bitDepth < 8) {
            return FilterType.FILTER_NONE;
        }
        long pixels = imageInfo2.totalPixels;
        if (pixels < 0) {
            // Multiplying as long keeps large images from overflowing int.
            pixels = (long) imageInfo2.cols * imageInfo2.rows;
            imageInfo2.totalPixels = pixels;
        }
        if (pixels < 1024) {
            return FilterType.FILTER_NONE;
        }
        if (imageInfo2.rows == 1) {
            return FilterType.FILTER_SUB;
        }
        if (imageInfo2.cols == 1) {
            return FilterType.FILTER_UP;
        }
        return FilterType.FILTER_PAETH;
    }

    /**
     * Creates the writer only once, so deflateLevel and datStream must be set before the first
     * call. For example, 300 bytes per row and 200 rows give 301 x 200 = 60200 raw bytes.
     */
    public void ensureEncoder() {
        if (this.idatWriter == null) {
            PngOutput output = this.datStream;
            ImageInfo2 imageInfo2 = this.imageInfo;
            long totalBytes = imageInfo2.totalRawBytes;
            if (totalBytes < 0) {
                // One filter-type byte precedes every row.
                totalBytes = (long) (imageInfo2.bytesPerRow + 1) * imageInfo2.rows;
                imageInfo2.totalRawBytes = totalBytes;
            }
            this.idatWriter = new PngStreamWriter(output, this.rowBytesWithFilter, totalBytes, this.deflateLevel, 0);
        }
    }
}
