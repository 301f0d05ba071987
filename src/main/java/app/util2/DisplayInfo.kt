/*
 * Reports the window's width and height in pixels, choosing a source by API level once, at
 * construction. On API 30 and up it keeps the current window bounds. Below that it keeps the
 * default display and a snapshot of its app-area metrics. getRealHeight then compares that
 * snapshot with fresh real metrics and the system bar heights to decide which height to return.
 */
package app.util2

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

@Suppress("DEPRECATION")
class DisplayInfo(val context: Context) {

    /**
     * init assigns only the fields for the running API level. The getters branch on the same SDK
     * check, so an unassigned lateinit is never read.
     */
    private lateinit var windowBoundsIMPL30: android.graphics.Rect
    private lateinit var displayIMPL21: Display
    private lateinit var metrics: DisplayMetrics

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= 30) {
            windowBoundsIMPL30 = windowManager.currentWindowMetrics.bounds
        } else {
            displayIMPL21 = windowManager.defaultDisplay
            metrics = DisplayMetrics()
            displayIMPL21.getMetrics(metrics)
        }
    }

    fun getRealHeight(): Int {
        return if (Build.VERSION.SDK_INT >= 30) {
            windowBoundsIMPL30.height()
        } else {
            val realDisplayMetrics = DisplayMetrics()
            displayIMPL21.getRealMetrics(realDisplayMetrics)
            val nb = SystemBarDimens.getNavigationBarHeight(context)
            val sb = SystemBarDimens.getStatusBarHeight(context)
            // The real height is returned only when the widths match and the extra height equals
            // the navigation bar, the status bar or both. For example, with an app height of 2200
            // and nb 126, a real height of 2326 returns 2326, while 2400 falls back to 2200.
            if (metrics.widthPixels == realDisplayMetrics.widthPixels) {
                if (realDisplayMetrics.heightPixels == metrics.heightPixels + nb) {
                    realDisplayMetrics.heightPixels
                } else if (realDisplayMetrics.heightPixels == metrics.heightPixels + sb) {
                    realDisplayMetrics.heightPixels
                } else if (realDisplayMetrics.heightPixels == metrics.heightPixels + nb + sb) {
                    realDisplayMetrics.heightPixels
                } else {
                    metrics.heightPixels
                }
            } else {
                metrics.heightPixels
            }
        }
    }

    fun getWidth(): Int {
        return if (Build.VERSION.SDK_INT >= 30) {
            windowBoundsIMPL30.width()
        } else {
            metrics.widthPixels
        }
    }

}
