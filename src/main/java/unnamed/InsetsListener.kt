package unnamed

import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.annotation.RequiresApi
import androidx.core.view.WindowInsetsCompat

/**
 * Shared insets listener; [action] picks the view's handling: 1 pads the view by the system bars,
 * 2 sizes a spacer to the status bar height (both API 30+, set by WindowInsetUtils), 9 pads a
 * full-screen activity root by the system bars.
 */
class InsetsListener(private val action: Byte) : View.OnApplyWindowInsetsListener, (View, WindowInsetsCompat) -> Unit {

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val bars = insets.getInsets(WindowInsets.Type.systemBars())
        when (action) {
            1.toByte() -> view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            2.toByte() -> {
                val params = view.layoutParams
                if (params != null && params.height != bars.top) {
                    params.height = bars.top
                    view.layoutParams = params
                }
            }
        }
        return insets
    }

    override fun invoke(view: View, insets: WindowInsetsCompat) {
        when (action) {
            9.toByte() -> {
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            }
        }
    }
}
