package unnamed

import android.content.Context
import com.velvoto.crucio.R
import com.velvoto.theme.dialog.AppAlertDialog

/**
 * Marks the holders, binders and adapters of the detail and feed screens that provide their own
 * views to the page.
 */
interface DetailViewsProvider {
    companion object {
        /** Shows [text] in a plain alert with an OK button (a tapped system notification's text, ActionClickListener 12). */
        fun showText(context: Context, text: String) {
            AppAlertDialog.AlertBuilder(context).setMessage(text).setPositiveButton(R.string.ok, null).show()
        }
    }
}
