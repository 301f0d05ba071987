/*
 * A ScaleTransform that always enlarges the child by 1.25. It centres the child horizontally and
 * places it one third of the way into the parent's vertical spare space. The focus arguments are
 * ignored, and the shared identity instance is this same transformer.
 */
package zoom

import android.graphics.Matrix
import android.graphics.Rect
import scaling.ScaleTransform

class ZoomTransformer : ScaleTransform {

    companion object {
        private val IDENTITY: ScaleTransform = ZoomTransformer()

        val identity: ScaleTransform
            get() = IDENTITY
    }

    override fun transform(
        outTransform: Matrix,
        parentBounds: Rect,
        childWidth: Int,
        childHeight: Int,
        focusX: Float,
        focusY: Float,
    ): Matrix {
        val scale = 1.25f
        // For a parent spanning 0..1000 with a child 1000 wide, the scaled width is 1250, so dx =
        // 0.5 * (1000 - 1250) = -125.
        val dx = (0.5f * (parentBounds.width() - childWidth * scale)) + parentBounds.left
        val dy = ((0.33 * (parentBounds.height() - childHeight * scale)) + parentBounds.top).toFloat()
        outTransform.setScale(scale, scale)
        outTransform.postTranslate(dx + 0.5f, dy + 0.5f)
        return outTransform
    }
}
