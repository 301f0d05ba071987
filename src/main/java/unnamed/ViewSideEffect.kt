package unnamed

import android.view.View
import androidx.compose.ui.window.DialogWindowProvider

/**
 * A composition side effect on the composing [view], chosen by [kind]. 19 (the loading overlay of
 * ComposableLambdaRouter 6, shown in a dialog): the overlay draws its own dimmed box, so the dialog
 * window's own dim is turned off.
 */
class ViewSideEffect(
    private val view: View,
    private val kind: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (kind.toInt()) {
            else -> (view.parent as? DialogWindowProvider)?.window?.setDimAmount(0f)
        }
    }
}
