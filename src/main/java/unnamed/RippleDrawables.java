/*
 * Wraps a drawable in a RippleDrawable whose ripple color comes from a given ARGB int, with the
 * alpha made stronger. The drawable is returned unchanged when it is null or the color is null or
 * 0. createRippleFromColor first turns a background color into a ColorDrawable and returns null
 * when that color is 0.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public final class RippleDrawables {

    public static final RippleDrawables INSTANCE = new RippleDrawables();

    private RippleDrawables() {
    }

    public static Drawable createRipple(Drawable drawable, Integer num) {
        if (drawable == null || num == null || num.intValue() == 0) {
            return drawable;
        }
        // Ripple color uses double the alpha of the given color, capped at 255
        int rippleColor = ColorUtils.setAlphaComponent(num, Math.min(Color.alpha(num.intValue()) << 1, 255));
        // The pressed state and the fallback state get the same color, so the ripple looks the
        // same whatever the state.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, StateSet.NOTHING}, new int[]{rippleColor, rippleColor});
        // -1 is opaque white. As the mask it limits the ripple to the drawable's bounds, and the
        // mask itself is not drawn.
        ColorDrawable colorDrawable = new ColorDrawable(-1);
        return new RippleDrawable(colorStateList, drawable, colorDrawable);
    }

    public static Drawable createRippleFromColor(Integer num, Integer num2) {
        if (num.intValue() == 0) {
            return null;
        }
        // A null or 0 ripple color returns the plain ColorDrawable without a ripple.
        return createRipple(new ColorDrawable(num.intValue()), num2);
    }
}
