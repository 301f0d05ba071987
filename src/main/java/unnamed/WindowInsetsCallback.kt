package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Insets listener shared by edge-to-edge screens, picked by [case]:
 * 7 — the offline story page (VideoStoryActivity) pads its root by the system bars.
 */
class WindowInsetsCallback(private val case: Int) : (View, WindowInsetsCompat) -> Unit {
    override fun invoke(view: View, insets: WindowInsetsCompat) {
        when (case) {
            7 -> {
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
            }
        }
    }
}
