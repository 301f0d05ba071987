/*
 * ThemeButtonStyle2 variant whose height and corner radius come from small-button dimension
 * resources, resolved against the superclass's context, and whose text appearance is a fixed
 * small-button style.
 */
package unnamed;

import android.content.Context;

import com.velvoto.theme.R;


public final class SmallButtonStyle extends ThemeButtonStyle2 {
    public SmallButtonStyle(Context context) {
        super(context);
        // Throws NullPointerException for a null context, though only after the superclass
        // constructor has received it.
        context.getClass();
    }

    @Override
    public final int getHeight() {
        // The int cast truncates the pixel size, so 31.7 becomes 31.
        return (int)ResourceHelper.getDimensionPx(this.context, R.dimen.v5_button_height_small);
    }

    @Override
    public final float getCornerRadius() {
        return ResourceHelper.getDimensionPx(this.context, R.dimen.v5_button_radius_10);
    }

    @Override
    public final Integer getTextAppearance() {
        return Integer.valueOf(R.style.theme_text_appearance_button_small);
    }
}
