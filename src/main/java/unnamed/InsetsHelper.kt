package unnamed

import android.view.Window
import androidx.core.graphics.Insets
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** Reads the window insets the pages lay themselves out by. */
object InsetsHelper {
    /** The system bars together with the keyboard, so that neither covers the content. */
    fun getInsets(insets: WindowInsetsCompat): Insets =
        insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

    fun systemBarsInsets(insets: WindowInsetsCompat): Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

    /** Another name callers use for [systemBarsInsets]. */
    fun getSystemBarsInsets(insets: WindowInsetsCompat): Insets = systemBarsInsets(insets)

    fun navigationBarInsets(insets: WindowInsetsCompat): Insets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

    fun hideInputMethod(window: Window) {
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
    }
}
