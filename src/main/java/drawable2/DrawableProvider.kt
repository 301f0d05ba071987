package drawable2

import android.graphics.drawable.Drawable

/**
 * createDrawable may return null, for example once the resource is closed.
 */
interface DrawableProvider : s3.e {
    fun createDrawable(): Drawable?
}
