/*
 * Supplies the colors, sizes and text style of a large VIP button to StyleProvider. Each value is
 * read from resources through the stored context on every call.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.velvoto.theme.R;

public class VipLargeButtonStyle extends StyleProvider {
    public VipLargeButtonStyle(Context context) {
        super(context);
    }

    @Override // unnamed.StyleProvider
    public final ColorStateList getBackgroundColor() {
        // Two colors are handed to DimenUtils.stateColors: the VIP color and a faded white.
        return DimenUtils.stateColors(ContextCompat.getColor(this.context, R.color.v5_vip), ContextCompat.getColor(this.context, li.etc.skycommons.R.color.fade_white_10));
    }

    /**
     * Corner radius, height and text appearance are not final, so subclasses may override them;
     * the other getters are final.
     */
    @Override // unnamed.StyleProvider
    public float getCornerRadius() {
        // The pixel size read from resources is widened to float.
        return DimenUtils.dimensionPixelSize(this.context, R.dimen.v5_button_radius_12);
    }

    @Override // unnamed.StyleProvider
    public int getButtonHeight() {
        return DimenUtils.dimensionPixelSize(this.context, R.dimen.v5_button_height_large);
    }

    @Override // unnamed.StyleProvider
    public final ColorStateList getRippleColor() {
        return DimenUtils.solidColors(ContextCompat.getColor(this.context, li.etc.skycommons.R.color.fade_white_10));
    }

    @Override // unnamed.StyleProvider
    public final ColorStateList getStrokeColor() {
        return null;
    }

    @Override // unnamed.StyleProvider
    public final float getStrokeWidth() {
        return 0.0f;
    }

    @Override // unnamed.StyleProvider
    public Integer getTextAppearance() {
        return R.style.theme_text_appearance_button_large;
    }

    @Override // unnamed.StyleProvider
    public final ColorStateList getTextColor() {
        // Uses the same two-color pattern as the background, with faded black first and faded
        // white as the second color.
        return DimenUtils.stateColors(ContextCompat.getColor(this.context, li.etc.skycommons.R.color.fade_black_80), ContextCompat.getColor(this.context, li.etc.skycommons.R.color.fade_white_10));
    }
}
