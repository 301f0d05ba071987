/*
 * Supplies a button style to StyleProvider from the context's resources, with transparent tints,
 * fixed empty text values and a pressed-state stroke color.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.velvoto.theme.R;

public class ThemeButtonStyle3 extends StyleProvider {

    public ThemeButtonStyle3(Context context) {
        super(context);
    }

    @Override
    public final ColorStateList getTintList() {
        // Color 0 is fully transparent in every state; the icon tint below uses the same value.
        ColorStateList valueOf = ColorStateList.valueOf(0);
        return valueOf;
    }

    @Override
    public float getIconSize() {
        // Returns the pixel size of the 12 radius dimension resource.
        return DimenUtils.getDimensionPixelSize(context, R.dimen.v5_button_radius_12);
    }

    @Override
    public int getAlpha() {
        return DimenUtils.getDimensionPixelSize(context, R.dimen.v5_button_height_large);
    }

    @Override
    public final ColorStateList getIconTint() {
        ColorStateList valueOf = ColorStateList.valueOf(0);
        return valueOf;
    }

    @Override
    public final ColorStateList getTextColor() {
        // getTextColor returns null and getTextSize 0f for every instance, so callers must handle
        // both.
        return null;
    }

    @Override
    public final float getTextSize() {
        return 0.0f;
    }

    @Override
    public Integer getGravity() {
        // Returns a text appearance style resource id, boxed as Integer.
        return Integer.valueOf(R.style.theme_text_appearance_button_large);
    }

    @Override
    public final ColorStateList getStrokeColor() {
        int normalColor = ContextCompat.getColor(context, R.color.v5_blue);
        int pressedColor = ContextCompat.getColor(context, R.color.v5_pressed_blue);
        // Builds the list from the normal blue, the pressed blue and a faded black as the third
        // color, through DimenUtils.
        return DimenUtils.createPressedColorStateList(normalColor, pressedColor, ContextCompat.getColor(context, R.color.fade_black_10_daynight));
    }
}
