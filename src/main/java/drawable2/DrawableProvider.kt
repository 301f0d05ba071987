/*
 * Extends the pipeline's closeable image so it can also produce a Drawable.
 */
package drawable2

import android.graphics.drawable.Drawable
import com.facebook.imagepipeline.image.CloseableImage

interface DrawableProvider : CloseableImage {
    fun createDrawable(): Drawable?
}
