package unnamed

import android.view.View

/**
 * Taps in the short-story detail header (SugcDetailHeaderComponent's callback): the tips, the
 * editor entry and the help hints, handled by the detail activity.
 */
interface SugcDetailHeaderCallback {
    fun onTipClick(anchor: View)

    fun onEditClick()

    fun onPriceHelpClick(anchor: View)

    fun onWordCountHelpClick(anchor: View)

    fun onHintClick(anchorView: View, message: String)
}
