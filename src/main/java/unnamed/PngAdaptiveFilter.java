/*
 * Prepares buffers and filter settings for writing PNG rows, with an optional adaptive filter.
 * ensureEncoder first lets the parent set up, then sizes three row buffers to rowBytesWithFilter
 * and settles on a filter type for very small images. For adaptive types it also sets the sampling
 * window, step and threshold that later row filtering reads.
 */
package unnamed;

import ar.com.hjg.pngj.FilterType;
import ar.com.hjg.pngj.PngjOutputException;

import java.util.Arrays;

public class PngAdaptiveFilter extends PngRowWriter {
    public byte[] filterRow;
    public byte[] lastRow2;
    public FilterType preferredFilterType;
    public short sampleStep;
    public short sampleWindow;
    public double threshold;
    public final PngDeflater deflater;
    public byte[] workRow;

    public PngAdaptiveFilter(ImageInfo2 imageInfo) {
        super(imageInfo);
        this.deflater = new PngDeflater(imageInfo);
    }

    public int rowCounter = 0;

    @Override
    public final void ensureEncoder() {
        super.ensureEncoder();
        // A buffer that is already large enough is reused; only workRow is zeroed on reuse, while
        // lastRow2 and filterRow keep their previous bytes.
        if (this.lastRow2 == null || this.lastRow2.length < this.rowBytesWithFilter) {
            this.lastRow2 = new byte[this.rowBytesWithFilter];
        }
        if (this.filterRow == null || this.filterRow.length < this.rowBytesWithFilter) {
            this.filterRow = new byte[this.rowBytesWithFilter];
        }
        if (this.workRow == null || this.workRow.length < this.rowBytesWithFilter) {
            this.workRow = new byte[this.rowBytesWithFilter];
        } else {
            Arrays.fill(this.workRow, (byte) 0);
        }
        ImageInfo2 imageInfo = this.imageInfo;
        int i = imageInfo.cols;
        int i2 = imageInfo.rows;
        // An image narrower or shorter than 3 pixels falls back to FILTER_DEFAULT unless a
        // standard filter was already chosen.
        if ((i < 3 || i2 < 3) && !FilterType.isValidStandard(this.filterType)) {
            this.filterType = FilterType.FILTER_DEFAULT;
        }
        // A negative totalPixels means it has not been computed yet. It is then derived as cols
        // times rows in long arithmetic, so 100000 by 100000 gives 10000000000 without int
        // overflow, and the result is cached back on imageInfo.
        long j = this.imageInfo.totalPixels;
        if (j < 0) {
            ImageInfo2 imageInfo2 = this.imageInfo;
            j = ((long) imageInfo2.cols) * ((long) imageInfo2.rows);
            imageInfo2.totalPixels = j;
        }
        // An image of at most 1024 pixels, for example 32 by 32, has any nonstandard filter
        // replaced by the type chooseFilterType returns.
        if (j <= 1024 && !FilterType.isValidStandard(this.filterType)) {
            this.filterType = chooseFilterType();
        }
        // Each adaptive level gets its own window, step and threshold (FULL uses 1/120), and
        // rowCounter is reset to 0. An adaptive type other than these three throws
        // PngjOutputException.
        if (FilterType.isAdaptive(this.filterType)) {
            this.rowCounter = 0;
            if (this.filterType == FilterType.FILTER_ADAPTIVE_FAST) {
                this.sampleWindow = 200;
                this.sampleStep = 3;
                this.threshold = 0.25d;
            } else if (this.filterType == FilterType.FILTER_ADAPTIVE_MEDIUM) {
                this.sampleWindow = 8;
                this.sampleStep = 32;
                this.threshold = 0.0125d;
            } else if (this.filterType == FilterType.FILTER_ADAPTIVE_FULL) {
                this.sampleWindow = 0;
                this.sampleStep = 128;
                this.threshold = 0.008333333333333333d;
            } else {
                throw new PngjOutputException("bad filter " + this.filterType);
            }
        }
    }
}
