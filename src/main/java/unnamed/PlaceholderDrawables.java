/*
 * Builds placeholder drawables that fade a color from fully transparent at the top to the color's
 * own alpha at the bottom. Up to ten of them are kept in a shared LRU cache keyed by color.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import androidx.collection.LruCache;

public class PlaceholderDrawables {
    /**
     * Holds at most ten entries; the least recently used drawable is evicted when an eleventh
     * color is added.
     */
    public static final LruCache<Integer, Drawable> cache = new LruCache<>(10);

    private PlaceholderDrawables() {
    }

    // Vertical gradient of the given color whose alpha eases in cubically over six stops.
    public static Drawable createPlaceholder(int color) {
        // The key equals color * 961 + 266 with int wraparound. Because 961 is odd, distinct
        // colors always give distinct keys.
        Integer key = (color * 31 + 6) * 31 + 80;
        Drawable drawable = cache.get(key);
        if (drawable == null) {
            ShapeDrawable shapeDrawable = new PaintDrawable();
            shapeDrawable.setShape(new RectShape());
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            int alpha = Color.alpha(color);
            int[] colors = new int[6];

            for (int step = 0; step < 6; ++step) {
                // The stop fractions 0, 0.2, … 1 cubed give 0, 0.008, 0.064, 0.216, 0.512 and 1.
                // With alpha 255 the stop alphas are 0, 2, 16, 55, 130 and 255, since the int cast
                // truncates. The clamp never changes these values.
                colors[step] = Color.argb((int) ((float) alpha * Math.max(0.0F, Math.min(1.0F, (float) Math.pow(step * 1.0F / 5.0F, 3.0)))), red, green, blue);
            }

            shapeDrawable.setShaderFactory(new FractionalGradientFactory(0.0F, 0.0F, 0.0F, 1.0F, colors));
            // Later callers with the same color get this same Drawable instance until it is
            // evicted, so any state set on it is shared.
            cache.put(key, shapeDrawable);
            drawable = shapeDrawable;
        }

        return drawable;
    }
}
