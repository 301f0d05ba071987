/*
 * Defines one abstract factory method that creates a FinalizingCloseableReference for a width,
 * height and bitmap config.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class ImageResourceFactory {
   public abstract FinalizingCloseableReference createResource(int width, int height, Bitmap.Config config);
}
