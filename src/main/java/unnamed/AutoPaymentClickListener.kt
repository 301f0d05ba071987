package unnamed

import android.view.View

/**
 * Auto-payment switch of a story3 segment footer (the footer passes action 7): asks the reader
 * callbacks for the opposite of the switch's current selected state.
 */
class AutoPaymentClickListener(
    private val callbacks: StoryReaderCallbacks,
    private val action: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        callbacks.onAutoPaymentClick(!view.isSelected)
    }
}
