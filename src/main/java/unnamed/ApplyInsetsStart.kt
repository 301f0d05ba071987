package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * Calls [block] with the system bars' top and bottom insets each time this view gets window
 * insets (left unconsumed for the children).
 */
fun View.applyInsetsStart(block: (top: Int, bottom: Int) -> Unit) = doOnApplyWindowInsets { _, insets ->
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    block(systemBars.top, systemBars.bottom)
}
