/*
 * Pairs a bitmap with its layer info; size comes from the main layer's rectangle.
 */
package sketch

import android.graphics.Bitmap
import android.util.Size

data class SketchDrawable(val bitmap: Bitmap, val info: SketchLayerInfo) {
    val size: Size
    
    init {
        this.size = Size(info.main.rect.width(), info.main.rect.height())
    }
}
