/*
 * Supplies fixed button styling values from theme resources, resolving dimensions to pixels and
 * colors to ColorStateLists through the inherited context on every call.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.velvoto.theme.R;

public class ButtonThemeStyle extends StyleProvider {
    @Override
    public final float getIconSize() {
        return DimenUtils.getDimensionPixelSize(this.context, R.dimen.v5_button_radius_10);
    }

    @Override
    public final int getAlpha() {
        // Like getIconSize and getTextSize, this returns the pixel size DimenUtils reads for one
        // dimension resource; nothing is computed here.
        return DimenUtils.getDimensionPixelSize(this.context, R.dimen.v5_button_height_small);
    }

    public ButtonThemeStyle(Context context) {
        super(context);
    }

    @Override
    public final ColorStateList getIconTint() {
        return DimenUtils.colorStateListOf(ContextCompat.getColor(this.context, R.color.fade_black_5_daynight_10));
    }

    @Override
    public final ColorStateList getTextColor() {
        int i = li.etc.skycommons.R.color.fade_white_10;
        Context context = this.context;
        // Three colors are resolved and passed in this order: fade_white_10 from the shared
        // commons resources, then v5_pressed_fade_10 and fade_white_3_daynight from the theme
        // resources.
        return DimenUtils.threeStateColorStateList(ContextCompat.getColor(context, i), ContextCompat.getColor(context, R.color.v5_pressed_fade_10), ContextCompat.getColor(this.context, R.color.fade_white_3_daynight));
    }

    @Override
    public final float getTextSize() {
        return DimenUtils.getDimensionPixelSize(this.context, R.dimen.v5_button_stroke_small);
    }

    @Override
    public final Integer getGravity() {
        // Returns the resource id of the small-button text appearance style, boxed as an Integer.
        return Integer.valueOf(R.style.theme_text_appearance_button_small);
    }

    @Override
    public final ColorStateList getStrokeColor() {
        int i = li.etc.skycommons.R.color.fade_white_20;
        Context context = this.context;
        // Both arguments are the same fade_white_20 color, so the stroke color does not differ
        // between the two states.
        return DimenUtils.twoStateColorStateList(ContextCompat.getColor(context, i), ContextCompat.getColor(context, li.etc.skycommons.R.color.fade_white_20));
    }

    @Override
    public final ColorStateList getTintList() {
        // Color int 0 has zero alpha, so this list is fully transparent in every state.
        ColorStateList valueOf = ColorStateList.valueOf(0);
        return valueOf;
    }
}
