/*
 * Small-size button theme that supplies a text appearance style id and two dimension values read
 * through DimenUtils from the theme resources.
 */
package unnamed;

import android.content.Context;

import com.velvoto.theme.R;


public final class SmallButtonStyle4 extends V5ButtonTheme {
    @Override
    public final Integer getGravity() {
        return Integer.valueOf(R.style.theme_text_appearance_button_small);
    }

    @Override
    public final int getAlpha() {
        return DimenUtils.getDimen(this.context, R.dimen.v5_button_height_small);
    }

    @Override
    public final float getIconSize() {
        return DimenUtils.getDimen(this.context, R.dimen.v5_button_radius_10);
    }

    public SmallButtonStyle4(Context context) {
        super(context);
    }
}
