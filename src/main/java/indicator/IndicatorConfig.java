/*
 * Holds the settings for a circle indicator: item width, height and margin (all -1 by default),
 * animator and drawable resource ids, and LinearLayout orientation and gravity, all as public
 * mutable fields.
 */
package indicator;

import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.AnimatorRes;
import androidx.annotation.DrawableRes;

import me.relex.circleindicator.R;

public class IndicatorConfig {

    public int indicatorWidth = -1;
    public int indicatorHeight = -1;
    public int indicatorMargin = -1;

    @AnimatorRes
    public int animatorResId = R.animator.scale_with_alpha;
    @AnimatorRes
    public int animatorReverseResId = 0;
    @DrawableRes
    public int indicatorBackgroundResId = R.drawable.white_radius;
    @DrawableRes
    public int indicatorUnselectedBackgroundResId;

    public int orientation = LinearLayout.HORIZONTAL;
    public int gravity = Gravity.CENTER;

}
