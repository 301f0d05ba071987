/*
 * Reports window width and height in pixels, using values captured once at construction. On API 30
 * and up it reads the current window bounds. Below that it uses the default display's metrics, and
 * the height may be replaced by the real display height when the gap matches system bar sizes. The
 * two properties call the getters on every read.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

class ScreenDisplayHelper(private val context: Context) {
    private lateinit var displayIMPL21: Display
    private lateinit var metrics: DisplayMetrics

    private lateinit var windowBoundsIMPL30: Rect

    /**
     * Only one branch's fields are initialised, so the getters must follow the same API check or a
     * lateinit read would throw.
     */
    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowBoundsIMPL30 = windowManager.currentWindowMetrics.bounds
        } else {
            displayIMPL21 = windowManager.defaultDisplay
            metrics = DisplayMetrics()
            displayIMPL21.getMetrics(metrics)
        }
    }

    /**
     * Below API 30 the real metrics are fetched on each call, while metrics stays as captured in
     * init.
     */
    fun getHeight(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return windowBoundsIMPL30.height()
        }

        val realMetrics = DisplayMetrics()
        displayIMPL21.getRealMetrics(realMetrics)


        var navigationBarHeight = 0
        // getIdentifier returns 0 when no such dimension exists, so the bar height then stays 0.
        val navigationBarHeightId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (navigationBarHeightId > 0) {
            navigationBarHeight = context.resources.getDimensionPixelSize(navigationBarHeightId)
        }

        var statusBarHeight = 0
        val statusBarHeightId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(statusBarHeightId)
        }

        // The real height is used only when widths agree and the gap equals the navigation bar,
        // the status bar, or both; e.g. 2200 plus a 140 navigation bar matches a real height of
        // 2340, so 2340 is returned.
        if (metrics.widthPixels == realMetrics.widthPixels) {
            if (realMetrics.heightPixels == metrics.heightPixels + navigationBarHeight) {
                return realMetrics.heightPixels
            }

            if (realMetrics.heightPixels == metrics.heightPixels + statusBarHeight) {
                return realMetrics.heightPixels
            }

            if (realMetrics.heightPixels == metrics.heightPixels + navigationBarHeight + statusBarHeight) {
                return realMetrics.heightPixels
            }
        }

        // Any other gap, or a width mismatch, yields the height captured in init.
        return metrics.heightPixels
    }

    /**
     * Width gets no bar correction below API 30.
     */
    fun getWidth(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return windowBoundsIMPL30.width()
        }

        return metrics.widthPixels
    }

    /** [getWidth] and [getHeight] as the properties some Kotlin callers read. */
    @get:JvmName("widthPx")
    val width: Int get() = getWidth()

    @get:JvmName("heightPx")
    val height: Int get() = getHeight()
}
