package unnamed

import androidx.activity.OnBackPressedDispatcher

/**
 * The back buttons of the Compose top bars (ComposableLambdaRouter 13: the playground, 19: the
 * persona editor; [type] tells them apart): a tap goes back through the screen's
 * OnBackPressedDispatcher, like the system back key. Without a dispatcher the tap does nothing.
 */
class BackPressedAction(
    private val dispatcher: OnBackPressedDispatcher?,
    private val type: Byte
) : () -> Unit {
    override fun invoke() {
        dispatcher?.onBackPressed()
    }
}
