package unnamed

import android.content.Context
import android.util.Size
import androidx.annotation.DimenRes
import androidx.window.layout.WindowMetricsCalculator

/** Display sizes for the page components: dimension resources in pixels, dp to px and the current window size. */
object DisplayUtil {
    @JvmStatic
    fun getDimensionPixelSize(context: Context, @DimenRes resId: Int): Int = context.resources.getDimensionPixelSize(resId)

    @JvmStatic
    fun dimenPx(context: Context, @DimenRes resId: Int): Int = getDimensionPixelSize(context, resId)

    @JvmStatic
    fun dpToPx(dp: Int): Int = DimenUtils.dpToPx(dp)

    /** The bounds of the window the context shows in, in pixels. */
    @JvmStatic
    fun windowSize(context: Context): Size {
        val bounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context).bounds
        return Size(bounds.width(), bounds.height())
    }
}
