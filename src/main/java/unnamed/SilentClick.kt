package unnamed

import android.view.View

/**
 * Makes the view take its taps and do nothing, so they don't reach the views below it.
 */
fun View.setSilentClick() {
    setOnClickListener { }
}
