/*
 * Wraps a Drawable as a closeable pipeline image, reporting its intrinsic size and handing out
 * fresh copies until closed.
 */
package drawable2

import android.graphics.drawable.Drawable

class DrawableResource(private var drawable: Drawable?) : s3.h_2(), DrawableProvider {
    private var closed = false

    // Negative intrinsic sizes (no intrinsic size) count as 0.
    override val width: Int
        get() = drawable?.intrinsicWidth?.takeIf { it >= 0 } ?: 0

    override val height: Int
        get() = drawable?.intrinsicHeight?.takeIf { it >= 0 } ?: 0

    /**
     * Width × height × 4; e.g. 10×20 gives 800, and 0 once closed, since both sizes drop to 0.
     */
    override fun k(): Int {
        return width * height * 4
    }

    override val isClosed: Boolean
        get() = closed

    override fun close() {
        drawable = null
        closed = true
    }

    override fun createDrawable(): Drawable? {
        // Returns null after close or when the drawable has no constant state.
        return drawable?.constantState?.newDrawable()
    }
}
