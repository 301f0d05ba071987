/*
 * Small themed button variant that supplies ThemedButtonBase with a corner radius, a height and a
 * text appearance, each taken from theme resources.
 */
package unnamed;

import android.content.Context;

import com.velvoto.theme.R;


public final class SmallButtonStyle6 extends ThemedButtonBase {
    public SmallButtonStyle6(Context context) {
        super(context);
    }

    @Override
    public final float getCornerRadius() {
        // The pixel size comes back as an int and is widened to float for the radius.
        return DimenUtils.getDimensionPixelSize(context, R.dimen.v5_button_radius_10);
    }

    @Override
    public final int getButtonHeight() {
        return DimenUtils.getDimensionPixelSize(context, R.dimen.v5_button_height_small);
    }

    @Override
    public final Integer getTextAppearance() {
        return R.style.theme_text_appearance_button_small;
    }
}
