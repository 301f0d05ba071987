/*
 * Plain holder of indicator appearance settings, with defaults filled in by the constructor.
 */
package unnamed;

import me.relex.circleindicator.R;

public class IndicatorConfig {
    public int animatorReverseResId;
    public int animatorResId;
    public int backgroundResId;
    public int backgroundReverseResId;
    public int gravity;
    public int indicatorWidth;
    public int indicatorHeight;
    public int indicatorMargin;
    public int orientation;

    public IndicatorConfig() {
        // Width, height and margin start at -1 rather than at a real size.
        this.indicatorWidth = -1;
        this.indicatorHeight = -1;
        this.indicatorMargin = -1;
        this.animatorResId = R.animator.scale_with_alpha;
        this.animatorReverseResId = 0;
        this.backgroundResId = R.drawable.white_radius;
        // 0 matches LinearLayout.HORIZONTAL.
        this.orientation = 0;
        // 17 equals Gravity.CENTER.
        this.gravity = 17;
    }
}
