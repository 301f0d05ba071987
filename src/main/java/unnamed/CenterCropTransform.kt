/*
 * Fresco scale type that scales a child to cover its bounds, enlarges it a further 25% and centres
 * it by translation, applied to the caller's matrix, which is then returned.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.Rect
import com.facebook.drawee.drawable.ScalingUtils

object CenterCropTransform : ScalingUtils.ScaleType {
    override fun getTransform(
        outTransform: Matrix,
        bounds: Rect,
        childWidth: Int,
        childHeight: Int,
        extraScale: Float,
        innermostViewScale: Float,
    ): Matrix {
        // Zero or negative child sizes would divide by zero, so the matrix is returned without
        // being set.
        if (childWidth > 0 && childHeight > 0) {
            val scaleX: Float = bounds.width() / childWidth.toFloat()
            val scaleY = bounds.height() / childHeight.toFloat()
            // Cover the bounds, then enlarge by a fixed 25%.
            val scale = maxOf(scaleX, scaleY) * 1.25f
            // Example: 100-wide bounds and a 50-wide child give scale 2 * 1.25 = 2.5, so dx = left
            // + (100 - 125) * 0.5 = left - 12.5, splitting the overflow evenly.
            val dx: Float = bounds.left + (bounds.width() - childWidth * scale) * 0.5f
            val dy = GeneralUtils.scaledOffset(childHeight * scale, bounds.height().toFloat(), 0.5f, bounds.top.toFloat())
            outTransform.setScale(scale, scale)
            // Translation is added after scaling, so the offsets are in bound pixels, each shifted
            // by a further half pixel.
            outTransform.postTranslate(dx + 0.5f, dy + 0.5f)
        }
        return outTransform
    }
}
