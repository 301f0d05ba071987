/*
 * Holds optional drawable settings and copies only the ones that were set onto a given drawable; a
 * null drawable is ignored.
 */
package unnamed

import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

/**
 * Reused attributes for drawables; -1 means the attribute is not set.
 */
internal class DrawableAttributes {
    var alpha: Int = -1
    var hasColorFilter: Boolean = false
    var colorFilter: ColorFilter? = null
    var dither: Int = -1
    var filterBitmap: Int = -1

    fun applyTo(drawable: Drawable?) {
        if (drawable == null) return
        if (alpha != -1) drawable.alpha = alpha
        if (hasColorFilter) {
            // Mutate first so the filter lands on this drawable's own state, not on state shared
            // with other drawables from the same resource.
            drawable.mutate()
            drawable.colorFilter = colorFilter
        }
        // Tri-state int: -1 skips, 0 turns dithering off, any other value turns it on;
        // filterBitmap below follows the same rule.
        if (dither != -1) drawable.setDither(dither != 0)
        if (filterBitmap != -1) {
            drawable.setFilterBitmap(filterBitmap != 0)
        }
    }

}
