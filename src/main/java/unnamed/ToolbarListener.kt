package unnamed

import android.view.View

/**
 * The profile toolbar's listener: its more button hands the clicked view here; back and close are
 * handled by the toolbar's own click listener.
 */
interface ToolbarListener {
    fun onMoreClick(v: View?)
}

/** The name the toolbar binder gives [ToolbarListener]. */
typealias ProfileToolbarCallback = ToolbarListener
