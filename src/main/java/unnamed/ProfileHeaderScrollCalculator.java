/*
 * Converts a vertical scroll position into progress values from 0 to 1 for two header effects, a
 * regular header and a transparent one. Each effect has a start and end pixel position that is
 * read once from dimension resources at construction. updateOffset shifts all four bounds by an
 * inset, and the two getters interpolate linearly between the shifted bounds.
 */
package unnamed;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

public final class ProfileHeaderScrollCalculator {
    public final int headerEndDimen;
    public int headerEndOffset;
    public final int headerStartDimen;
    public int headerStartOffset;
    public final int transparentHeaderEndDimen;
    public int transparentHeaderEndOffset;
    public final int transparentHeaderStartDimen;
    public int transparentHeaderStartOffset;

    public ProfileHeaderScrollCalculator() {
        App.AppHolder.getClass();
        this.headerStartDimen = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.profile_header_scroll_offset_start);
        this.headerEndDimen = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.profile_header_scroll_offset_end);
        this.transparentHeaderStartDimen = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.profile_transparent_header_scroll_offset_start);
        this.transparentHeaderEndDimen = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.profile_transparent_header_scroll_offset_end);
        // A library spacing dimension is applied as the starting inset, so the offsets can be used
        // before updateOffset is called again with a real inset.
        updateOffset(DimenUtils.getDimensionPixelSize(App.getContext(), li.etc.skycommons.R.dimen.mtrl_space_48));
    }

    public final float getHeaderProgress(int scrollY) {
        int start = this.headerStartOffset;
        if (scrollY < start) {
            return 0.0f;
        }
        int end = this.headerEndOffset;
        if (scrollY >= end) {
            return 1.0f;
        }
        // Example: start 100, end 300 and scrollY 150 give 50 / 200 = 0.25. If end is not above
        // start, the two checks above already return 0 or 1, so this division is not reached.
        return (float) (scrollY - start) / (end - start);
    }

    public final float getTransparentHeaderProgress(int scrollY) {
        int start = this.transparentHeaderStartOffset;
        if (scrollY < start) {
            return 0.0f;
        }
        int end = this.transparentHeaderEndOffset;
        if (scrollY >= end) {
            return 1.0f;
        }
        return (float) (scrollY - start) / (end - start);
    }

    /**
     * Subtracting the same inset from every bound moves each range earlier without changing its
     * width; an inset of 20 turns bounds 100..300 into 80..280.
     */
    public final void updateOffset(int inset) {
        this.headerStartOffset = this.headerStartDimen - inset;
        this.headerEndOffset = this.headerEndDimen - inset;
        this.transparentHeaderStartOffset = this.transparentHeaderStartDimen - inset;
        this.transparentHeaderEndOffset = this.transparentHeaderEndDimen - inset;
    }
}
