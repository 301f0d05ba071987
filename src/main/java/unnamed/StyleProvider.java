/*
 * Abstract source of view styling values tied to a non-null Context. Subclasses must supply
 * gravity, text color and size, icon tint and size, alpha and stroke color. The background
 * drawable and tint list are optional and default to null.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import java.util.Objects;

public abstract class StyleProvider {

    public final Context context;

    public StyleProvider(Context context) {
        this.context = Objects.requireNonNull(context);
    }

    public abstract Integer getGravity();

    public abstract ColorStateList getTextColor();

    public abstract float getTextSize();

    public abstract ColorStateList getIconTint();

    public abstract float getIconSize();

    /**
     * Returns null unless overridden, so callers must handle a missing background.
     */
    public Drawable getBackgroundDrawable() {
        return null;
    }

    public abstract int getAlpha();

    public abstract ColorStateList getStrokeColor();

    /**
     * Returns null unless overridden, so callers must handle a missing tint list.
     */
    public ColorStateList getTintList() {
        return null;
    }
}
