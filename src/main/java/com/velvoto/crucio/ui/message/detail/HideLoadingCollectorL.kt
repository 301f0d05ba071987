/*
 * Completion callback for a message flow: it calls invokeLoadMessages(false) on the activity, then
 * dismisses the loading dialog through the activity's supportFragmentManager.
 */
package com.velvoto.crucio.ui.message.detail

import androidx.core.util.Pair
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import model.MessageItem
import kotlinx.coroutines.flow.FlowCollector

class HideLoadingCollectorL(private val activity: MessageDetailActivity2) : suspend (FlowCollector<Pair<Boolean, List<MessageItem>>>, Throwable?) -> Unit {
    /**
     * The collector and cause are ignored, so the same two steps run after a normal end, a failure
     * or a cancellation.
     */
    override suspend fun invoke(collector: FlowCollector<Pair<Boolean, List<MessageItem>>>, cause: Throwable?) {
        activity.invokeLoadMessages(false)
        LoadingDialogFragment.dismiss(activity.supportFragmentManager)
    }
}
