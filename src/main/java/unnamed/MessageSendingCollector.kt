package unnamed

import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows MessageDetail2ViewModel.loading (set while a send, delete or block request runs):
 * true shows the non-cancelable loading dialog, false dismisses it.
 */
class MessageSendingCollector(private val activity: MessageDetail2Activity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            LoadingDialogFragment.newInstance(false).showSafely(activity.supportFragmentManager)
        } else {
            LoadingDialogFragment.dismiss(activity.supportFragmentManager)
        }
    }
}
