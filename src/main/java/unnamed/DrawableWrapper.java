/*
 * Exposes one slot of a Fresco ArrayDrawable, fixed by index, as a DrawableHolder. Reads return
 * the drawable in that slot, and wrapDrawable puts a new drawable into the same slot.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ArrayDrawable;

public class DrawableWrapper implements DrawableHolder {
    public final ArrayDrawable drawableProvider;
    public final int index;

    public DrawableWrapper(ArrayDrawable drawableProvider, int i) {
        this.drawableProvider = drawableProvider;
        this.index = i;
    }

    @Override
    public final Drawable getDrawable() {
        return this.drawableProvider.getDrawable(this.index);
    }

    @Override
    public final Drawable wrapDrawable(Drawable drawable) {
        return this.drawableProvider.setDrawable(this.index, drawable);
    }
}
