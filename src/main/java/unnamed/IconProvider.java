package unnamed;

import android.graphics.drawable.Drawable;

import com.facebook.imagepipeline.image.CloseableImage;

// Turns a decoded image into a drawable.
public interface IconProvider {
    /**
     * Callers check this before drawableOf for the same image.
     */
    boolean hasDrawable(CloseableImage image);

    Drawable drawableOf(CloseableImage image);
}
