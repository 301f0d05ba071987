/*
 * Describes the large V5 button look through StyleProvider getters, each resolving colours and
 * dimensions from the stored context when called. No explicit text colour or size is given here;
 * the text look comes only from a text appearance style.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.velvoto.theme.R;

public class V5ButtonStyle extends StyleProvider {
    public V5ButtonStyle(Context context) {
        super(context);
    }

    @Override
    public final ColorStateList getTintList() {
        return DimenUtils.stateColors(ContextCompat.getColor(context, R.color.v5_blue), ContextCompat.getColor(context, R.color.fade_black_5_daynight_10));
    }

    /**
     * Corner radius, button height and text appearance are not final, so subclasses can change
     * them; the colour, text colour and text size getters are final.
     */
    @Override
    public float getCornerRadius() {
        return DimenUtils.dimensionPixelSize(context, R.dimen.v5_button_radius_12);
    }

    @Override
    public int getButtonHeight() {
        return DimenUtils.dimensionPixelSize(context, R.dimen.v5_button_height_large);
    }

    @Override
    public final ColorStateList getIconTint() {
        return DimenUtils.solidColors(ContextCompat.getColor(context, R.color.fade_black_5_daynight_10));
    }

    @Override
    public final ColorStateList getTextColor() {
        return null;
    }

    @Override
    public final float getTextSize() {
        return 0.0f;
    }

    @Override
    public Integer getTextAppearance() {
        return Integer.valueOf(R.style.theme_text_appearance_button_large);
    }

    @Override
    public final ColorStateList getStrokeColor() {
        return DimenUtils.stateColors(ContextCompat.getColor(context, li.etc.skycommons.R.color.white), ContextCompat.getColor(context, R.color.fade_black_10_daynight));
    }
}
