/*
 * A contract for a type that supplies a Drawable and wraps a given one.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {
   Drawable getDrawable();

   Drawable wrapDrawable(Drawable drawable);
}
