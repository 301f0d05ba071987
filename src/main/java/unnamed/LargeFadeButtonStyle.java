/*
 * Style provider for a large faded button. It resolves a text appearance, pixel dimensions and
 * color lists from resources, and returns null text color and zero text size.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.velvoto.theme.R;



public class LargeFadeButtonStyle extends StyleProvider {

    public LargeFadeButtonStyle(Context context) {
        super(context);
    }

    @Override
    public Integer getGravity() {
        // Returns the large-button text appearance style resource id.
        return R.style.theme_text_appearance_button_large;
    }

    @Override
    public final ColorStateList getTextColor() {
        return null;
    }

    @Override
    public final float getTextSize() {
        return 0;
    }

    @Override
    public float getIconSize() {
        // Pixel size of the 12 button radius dimension, resolved against the stored context.
        return DimenUtils.dimensionPixelSize(context, R.dimen.v5_button_radius_12);
    }

    @Override
    public int getAlpha() {
        // Pixel size of the large button height dimension.
        return DimenUtils.dimensionPixelSize(context, R.dimen.v5_button_height_large);
    }

    @Override
    public final ColorStateList getStrokeColor() {
        // Two-entry color list built from the 20 and 10 fade colors.
        return DimenUtils.twoStateColorList(ContextCompat.getColor(context, R.color.fade_black_20_daynight), ContextCompat.getColor(context, R.color.fade_black_10_daynight));
    }

    @Override
    public final ColorStateList getIconTint() {
        return DimenUtils.singleColorList(ContextCompat.getColor(context, R.color.fade_black_5_daynight_10));
    }

    /**
     * Both entries use the same color, so the tint does not change between the two states.
     */
    @Override
    public final ColorStateList getTintList() {
        return DimenUtils.twoStateColorList(ContextCompat.getColor(context, R.color.fade_black_5_daynight_10), ContextCompat.getColor(context, R.color.fade_black_5_daynight_10));
    }
}
