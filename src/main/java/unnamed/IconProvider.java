package unnamed;

import android.graphics.drawable.Drawable;

// Turns a decoded image into a drawable.
public interface IconProvider {
    /**
     * Callers check this before drawableOf for the same image.
     */
    boolean hasDrawable(DecodedImage image);

    Drawable drawableOf(DecodedImage image);
}
