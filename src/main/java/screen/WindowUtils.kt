package screen

import android.graphics.Color
import android.view.Window
import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * System-bar setup for the pages and dialogs: bars drawn transparent or in a given color, and bar
 * icons dark on a light bar ("light" below), light on a dark one. A null window (a dialog not yet
 * created) is left alone.
 */
object WindowUtils {

    /** Lays the window out behind transparent status and navigation bars (edge to edge). */
    @JvmStatic
    @JvmOverloads
    fun setupSystemBars(window: Window?, isStatusBarColorLight: Boolean = false, isLightNavigationBar: Boolean = false) {
        window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = isStatusBarColorLight
        controller.isAppearanceLightNavigationBars = isLightNavigationBar
    }

    @JvmStatic
    fun setStatusBarColor(window: Window?, @ColorInt color: Int, isLight: Boolean) {
        window ?: return
        window.statusBarColor = color
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLight
    }

    @JvmStatic
    fun setNavigationBarColor(window: Window?, @ColorInt color: Int, isLight: Boolean) {
        window ?: return
        window.navigationBarColor = color
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = isLight
    }

    /** Dark status bar icons when [isLight] (a light bar), light ones otherwise; the bar color is left as it is. */
    @JvmStatic
    fun setLightStatusBar(window: Window?, isLight: Boolean) {
        window ?: return
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLight
    }

    /** Hides the status and navigation bars; a swipe from an edge shows them for a moment (the photo viewers). */
    @JvmStatic
    fun setImmersiveMode(window: Window?) {
        window ?: return
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }
}
