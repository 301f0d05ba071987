/*
 * Button style values for a StyleProvider, resolved on the stored context at each call. The icon
 * tint and tint list are transparent. The stroke and text colors are three-color lists. The
 * remaining getters return dimension values or a style id.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.velvoto.theme.R;



public class V5ButtonTheme extends StyleProvider {
    public V5ButtonTheme(Context context) {
        super(context);
    }

    @Override
    public final ColorStateList getIconTint() {
        // Color int 0 is fully transparent in every state, and a new list is built on each call.
        ColorStateList valueOf = ColorStateList.valueOf(0);
        valueOf.getClass();
        return valueOf;
    }

    @Override
    public final ColorStateList getStrokeColor() {
        // All three colors are resolved from resources at call time, so a configuration change
        // such as night mode is picked up on the next call.
        return DimenUtils.createColorStateList(ContextCompat.getColor(this.context, R.color.fade_black_20_daynight), ContextCompat.getColor(this.context, R.color.v5_pressed_fade_20), ContextCompat.getColor(this.context, R.color.fade_black_10_daynight));
    }

    @Override
    public final ColorStateList getTextColor() {
        return DimenUtils.createColorStateList(ContextCompat.getColor(this.context, R.color.fade_black_10_daynight), ContextCompat.getColor(this.context, R.color.v5_pressed_fade_10), ContextCompat.getColor(this.context, R.color.fade_black_3_daynight));
    }

    @Override
    public final ColorStateList getTintList() {
        ColorStateList valueOf = ColorStateList.valueOf(0);
        valueOf.getClass();
        return valueOf;
    }

    /**
     * The class is open and these three getters are not final, so a subclass can replace them
     * while the color getters stay fixed.
     */
    @Override
    public int getAlpha() {
        return DimenUtils.getDimensionPixelSize(this.context, R.dimen.v5_button_height_large);
    }

    @Override
    public Integer getGravity() {
        return Integer.valueOf(R.style.theme_text_appearance_button_large);
    }

    @Override
    public float getIconSize() {
        return DimenUtils.getDimension(this.context, R.dimen.v5_button_radius_12);
    }

    @Override
    public final float getTextSize() {
        return DimenUtils.getDimension(this.context, R.dimen.v5_button_stroke_small);
    }
}
