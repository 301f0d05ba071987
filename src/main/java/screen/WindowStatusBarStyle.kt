package screen

import android.graphics.Color
import android.view.Window

/**
 * The pages' status bar set-up: the bar is drawn transparent over the page, with dark icons when
 * [lightStatusBar] is true (by default in day mode) and light icons otherwise.
 */
fun Window.setStatusBarStyle(lightStatusBar: Boolean = !isNightMode(context.resources)) {
    WindowUtils.setStatusBarColor(this, Color.TRANSPARENT, lightStatusBar)
}
