/*
 * A small-button variant of ThemedButtonStyle2 whose overridden values come from theme dimension
 * and style resources, resolved through the context held by the base class.
 */
package unnamed;

import android.content.Context;

import com.velvoto.theme.R;

public final class SmallButtonStyle7 extends ThemedButtonStyle2 {
    public SmallButtonStyle7(Context context) {
        super(context);
    }
    @Override
    public final float getIconSize() {
        return DimenUtils.getDimen(this.context, R.dimen.v5_button_radius_10);
    }
    @Override
    public final int getAlpha() {
        return DimenUtils.getDimen(this.context, R.dimen.v5_button_height_small);
    }
    @Override
    public final Integer getGravity() {
        return Integer.valueOf(R.style.theme_text_appearance_button_small);
    }
}
