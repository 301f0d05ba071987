package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Insets listener for a page under the status bar: the view's top padding becomes the status bar
 * inset plus [extraTopDp] dp. Padding is set, not added, so repeated dispatches do not stack.
 */
class InsetsCallback(private val extraTopDp: Int) : (View, WindowInsetsCompat) -> Unit {
    override fun invoke(view: View, insets: WindowInsetsCompat) {
        val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        val extra = (extraTopDp * view.resources.displayMetrics.density + 0.5f).toInt()
        view.updatePadding(top = top + extra)
    }
}
