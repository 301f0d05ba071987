/*
 * Small variant of the yellow button style that overrides corner radius, height and text
 * appearance with small-size resources; each value is read from the context on every call.
 */
package unnamed;

import android.content.Context;

import com.velvoto.theme.R;


public final class SmallButtonStyle2 extends YellowButtonStyle {
    public SmallButtonStyle2(Context context) {
        super(context);
    }

    @Override
    public final float getCornerRadius() {
        return DimenUtils.getDimensionPixelSize(this.context, R.dimen.v5_button_radius_10);
    }

    @Override
    public final int getButtonHeight() {
        return DimenUtils.getDimensionPixelSize(this.context, R.dimen.v5_button_height_small);
    }

    @Override
    public final Integer getTextAppearance() {
        return Integer.valueOf(R.style.theme_text_appearance_button_small);
    }
}
