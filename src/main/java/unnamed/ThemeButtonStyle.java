/*
 * Supplies button style values for the theme, looked up from resources on the given context. One
 * ColorStateList built from three theme colours serves as both the stroke and the text colour.
 * Icon tint and tint list are fully transparent.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.velvoto.theme.R;

public class ThemeButtonStyle extends StyleProvider {
    public final ColorStateList backgroundColors;

    public ThemeButtonStyle(Context context) {
        super(context);
        // Resolved once per instance from the context passed in, so the list does not change
        // afterwards.
        this.backgroundColors = DimenUtils.createColorStateList(ContextCompat.getColor(context, R.color.v5_blue), ContextCompat.getColor(context, R.color.v5_pressed_blue), ContextCompat.getColor(context, R.color.fade_black_10_daynight));
    }

    @Override
    public final ColorStateList getIconTint() {
        // Colour value 0 is transparent black in ARGB, so this tint draws nothing.
        ColorStateList colorStateList = ColorStateList.valueOf(0);
        colorStateList.getClass();
        return colorStateList;
    }

    @Override
    public final ColorStateList getStrokeColor() {
        return this.backgroundColors;
    }

    @Override
    public float getIconSize() {
        // Returns the radius dimension. getDimen yields an int, which is widened to float here.
        return DimenUtils.getDimen(this.context, R.dimen.v5_button_radius_12);
    }

    @Override
    public int getAlpha() {
        // Returns the large button height dimension as this value. This method is not final, like
        // getIconSize and getGravity, so subclasses may override it.
        return DimenUtils.getDimen(this.context, R.dimen.v5_button_height_large);
    }

    @Override
    public final ColorStateList getTextColor() {
        return this.backgroundColors;
    }

    @Override
    public final float getTextSize() {
        return DimenUtils.getDimen(this.context, R.dimen.v5_button_stroke_small);
    }

    @Override
    public Integer getGravity() {
        // Returns a text appearance style resource id, boxed to Integer.
        return R.style.theme_text_appearance_button_large;
    }

    @Override
    public final ColorStateList getTintList() {
        ColorStateList colorStateList = ColorStateList.valueOf(0);
        colorStateList.getClass();
        return colorStateList;
    }
}
