/*
 * Yellow button style built on StyleProvider that reads each value from the context's resources
 * whenever a getter is called, caching nothing. The tint uses v5_yellow and the stroke uses
 * fade_black_80, each paired with fade_white_10 through DimenUtils.stateColors. The icon tint is
 * fade_white_10 alone.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.velvoto.theme.R;



public class YellowButtonStyle extends StyleProvider {
    public YellowButtonStyle(Context context) {
        super(context);
        context.getClass();
    }

    @Override
    public final ColorStateList getIconTint() {
        return DimenUtils.colorList(ContextCompat.getColor(this.context, li.etc.skycommons.R.color.fade_white_10));
    }

    @Override
    public final ColorStateList getStrokeColor() {
        return DimenUtils.stateColors(ContextCompat.getColor(this.context, li.etc.skycommons.R.color.fade_black_80), ContextCompat.getColor(this.context, li.etc.skycommons.R.color.fade_white_10));
    }

    @Override
    public final ColorStateList getTextColor() {
        // No text color or text size is supplied: this returns null, and getTextSize returns 0.
        return null;
    }

    @Override
    public final ColorStateList getTintList() {
        return DimenUtils.stateColors(ContextCompat.getColor(this.context, R.color.v5_yellow), ContextCompat.getColor(this.context, li.etc.skycommons.R.color.fade_white_10));
    }

    @Override
    public final float getTextSize() {
        return 0.0f;
    }

    /**
     * getAlpha, getIconSize and getGravity return resource-derived values: the large button height
     * in pixels, the 12 radius in pixels, and a text appearance style id.
     */
    @Override
    public int getAlpha() {
        return DimenUtils.dimensionPixelSize(this.context, R.dimen.v5_button_height_large);
    }

    @Override
    public float getIconSize() {
        return DimenUtils.dimensionPixelSize(this.context, R.dimen.v5_button_radius_12);
    }

    @Override
    public Integer getGravity() {
        return Integer.valueOf(R.style.theme_text_appearance_button_large);
    }
}
