package scaling

import android.graphics.Matrix
import android.graphics.Rect

/** Places a child of the given size inside the parent bounds, writing the result into outTransform. */
interface ScaleTransform {
    fun transform(
        outTransform: Matrix,
        parentBounds: Rect,
        childWidth: Int,
        childHeight: Int,
        focusX: Float,
        focusY: Float,
    ): Matrix
}
