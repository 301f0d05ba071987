/*
 * Supplies a StyleProvider's values for a button with a green-to-blue gradient background,
 * resolving each theme resource through the context held by the base class. The text color comes
 * back as null and the text size as 0; the other getters return resolved resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velvoto.theme.R;

public class GreenGradientButtonStyle extends StyleProvider {
    public GreenGradientButtonStyle(@NonNull Context context) {
        super(context);
    }

    @Nullable
    @Override
    public final ColorStateList getTextColor() {
        return null;
    }

    @Override
    public final float getTextSize() {
        return 0;
    }

    @NonNull
    @Override
    public final Integer getGravity() {
        // Returns the large-button text appearance style resource id, boxed as an Integer.
        return R.style.theme_text_appearance_button_large;
    }

    @NonNull
    @Override
    public final Drawable getBackgroundDrawable() {
        // The cast throws ClassCastException if the drawable resource does not inflate to a
        // GradientDrawable.
        return (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.v5_bg_gradient_green_blue);
    }

    @NonNull
    @Override
    public final ColorStateList getStrokeColor() {
        @ColorRes int normal = li.etc.skycommons.R.color.white;
        @ColorRes int disable = li.etc.skycommons.R.color.fade_white_20;

        // Both colors are resolved to color ints first, then paired by DimenUtils as the normal
        // color and the disabled color.
        return DimenUtils.createStateColorList(
                ContextCompat.getColor(context, normal),
                ContextCompat.getColor(context, disable)
        );
    }

    @Override
    public final float getIconSize() {
        // The number comes from the 12 button radius dimension, resolved in pixels by DimenUtils
        // against the current context.
        return DimenUtils.getDimen(context, R.dimen.v5_button_radius_12);
    }

    @Override
    public final int getAlpha() {
        // Returns the large-button height dimension as an int, resolved through DimenUtils.
        return DimenUtils.getDimen(context, R.dimen.v5_button_height_large);
    }

    @Nullable
    @Override
    public final ColorStateList getIconTint() {
        // The single day/night faded black color is wrapped into a ColorStateList by DimenUtils.
        return DimenUtils.toColorStateList(ContextCompat.getColor(context, R.color.fade_black_5_daynight_10));
    }
}
