/*
 * Small button style that supplies its sizes in pixels from theme dimension resources and its text
 * appearance as a style resource id.
 */
package unnamed;

import android.content.Context;

import com.velvoto.theme.R;


public final class SmallButtonStyle3 extends ThemeButtonStyle {
    public SmallButtonStyle3(Context context) {
        super(context);
    }

    @Override
    public final float getIconSize() {
        // Radius dimension converted to pixels, then widened to float.
        return DimenUtils.getDimensionPixelSize(this.context, R.dimen.v5_button_radius_10);
    }

    @Override
    public final int getAlpha() {
        // Small button height dimension in pixels.
        return DimenUtils.getDimensionPixelSize(this.context, R.dimen.v5_button_height_small);
    }

    @Override
    public final Integer getGravity() {
        return R.style.theme_text_appearance_button_small;
    }
}
