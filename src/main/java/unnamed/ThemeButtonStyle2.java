/*
 * Supplies resource-backed values for a large button style, resolving each value from the context
 * on every call. Dimensions come back as pixel sizes and colours as ColorStateLists built by
 * DimenUtils, while no text colour or text size is supplied.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.velvoto.theme.R;

public class ThemeButtonStyle2 extends StyleProvider {
    public ThemeButtonStyle2(Context context) {
        super(context);
        // getClass() is a null check, but it runs only after super(context) has already received
        // the context.
        context.getClass();
    }

    @Override
    public int getAlpha() {
        // getAlpha returns the pixel size of the large button height dimension resource.
        return DimenUtils.dimenPixelSize(this.context, R.dimen.v5_button_height_large);
    }

    @Override
    public Integer getGravity() {
        // A boxed style resource id for the large button text appearance.
        return Integer.valueOf(R.style.theme_text_appearance_button_large);
    }

    @Override
    public final ColorStateList getIconTint() {
        Context context = this.context;
        return DimenUtils.singleColorList(ContextCompat.getColor(context, R.color.fade_black_5_daynight_10));
    }

    @Override
    public final ColorStateList getStrokeColor() {
        Context context = this.context;
        int colorNormal = ContextCompat.getColor(context, R.color.fade_black_100_daynight);
        int colorDisable = ContextCompat.getColor(context, R.color.fade_black_10_daynight);
        // The normal colour is passed first and the disabled colour second, and getTintList uses
        // the same order.
        return DimenUtils.twoStateColorList(colorNormal, colorDisable);
    }

    @Override
    public float getIconSize() {
        // Returns the radius dimension in pixels, widened to float.
        return DimenUtils.dimenPixelSize(this.context, R.dimen.v5_button_radius_12);
    }

    @Override
    public final ColorStateList getTextColor() {
        // This style returns null for text colour here and 0 for text size below.
        return null;
    }

    @Override
    public final float getTextSize() {
        return 0.0f;
    }

    @Override
    public final ColorStateList getTintList() {
        Context context = this.context;
        int colorNormal = ContextCompat.getColor(context, R.color.fade_white_100_daynight_20);
        int colorDisable = ContextCompat.getColor(context, R.color.fade_black_5_daynight_10);
        return DimenUtils.twoStateColorList(colorNormal, colorDisable);
    }
}
