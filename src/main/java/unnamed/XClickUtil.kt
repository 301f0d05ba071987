package unnamed

import android.os.SystemClock

/**
 * Guards against repeated taps: a call within [INTERVAL] ms of the last accepted one is a fast
 * double click. Only accepted calls move the window.
 */
object XClickUtil {
    private const val INTERVAL = 500L
    private var lastClickTime = 0L

    @JvmStatic
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < INTERVAL) {
            return true
        }
        lastClickTime = now
        return false
    }
}
