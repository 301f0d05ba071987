/*
 * Computes pixel sizes for an image area inside a 480dp width when the object is built: the width
 * left after a left offset, and the side of one image when three fit in a row.
 */
package unnamed;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.databinding.IncludeDiscussImageLayoutBinding;

public final class DiscussImageSizer {
    public float contentWidth;
    public float imageSize;
    public final int contentOffset;
    public final int spacingPx;
    public final IncludeDiscussImageLayoutBinding binding;

    public DiscussImageSizer(IncludeDiscussImageLayoutBinding binding) {
        this.binding = binding;
        // The 5dp gap counts twice in imageSize. For example, at 2px per dp with a 120px offset,
        // imageSize is (960 − 120 − 20) / 3 ≈ 273.3px.
        this.spacingPx = DimenUtils.dpToPx(5);
        // The offset is the moment content left margin plus space_30, both read in pixels through
        // the App context.
        this.contentOffset = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.moment_content_left_margin) + DimenUtils.getDimensionPixelSize(App.getContext(), com.velvoto.theme.R.dimen.space_30);
        // Width of one image when three fit in a row with two gaps between them.
        this.imageSize = (DimenUtils.dpToPxFloat(480.0F) - ((float) this.contentOffset) - ((float) (this.spacingPx << 1))) / ((float) 3);
        // The same width with the gaps included: 840px in the example above, which equals three
        // image sizes plus two 10px gaps.
        this.contentWidth = DimenUtils.dpToPxFloat(480.0F) - ((float) this.contentOffset);
    }
}
