package unnamed

import androidx.fragment.app.Fragment
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment

/**
 * Shows and hides the app's loading dialog over [fragment] (in its child fragment manager, so it
 * goes away with the fragment); showing twice keeps one dialog.
 */
class LoadingDialogHelper(private val fragment: Fragment) {
    fun show() {
        LoadingDialogFragment.show(fragment.childFragmentManager)
    }

    fun dismiss() {
        LoadingDialogFragment.dismiss(fragment.childFragmentManager)
    }
}
