/*
 * Supplies one small button style by overriding three AppButtonStyle getters, each backed by a
 * theme resource.
 */
package unnamed;

import android.content.Context;

import com.velvoto.theme.R;

public final class SmallButtonStyle5 extends AppButtonStyle {

    public SmallButtonStyle5(Context mContext) {
        super(mContext);
    }

    @Override
    public final float getStrokeWidth() {
        // Both dimension getters convert a dimen resource to pixels through DimenUtils, using the
        // inherited context.
        return DimenUtils.getPixelSize(context, R.dimen.v5_button_radius_10);
    }

    @Override
    public final int getAlpha() {
        return DimenUtils.getPixelSize(context, R.dimen.v5_button_height_small);
    }

    @Override
    public final Integer getGravity() {
        return Integer.valueOf(R.style.theme_text_appearance_button_small);
    }
}
