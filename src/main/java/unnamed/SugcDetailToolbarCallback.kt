package unnamed

import android.view.View

/**
 * Clicks from the ugc short detail toolbar, handled by the detail activity: share opens the share
 * dialog, more shows the collection menu at the anchor.
 */
interface SugcDetailToolbarCallback {
    fun onShareClick()

    fun onMoreClick(anchorView: View)

    /** The toolbar's close button. */
    fun onClose()
}
