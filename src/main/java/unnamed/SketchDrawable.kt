/*
 * Pairs a bitmap with its layer info, and takes its size from the main layer's rect.
 */
package unnamed

import android.graphics.Bitmap
import android.util.Size

data class SketchDrawable(
    val bitmap: Bitmap,
    val info: SketchLayerInfo,
) {
    val size: Size = Size(info.main.rect.width(), info.main.rect.height())
}
