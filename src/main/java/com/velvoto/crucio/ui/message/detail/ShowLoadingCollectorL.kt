/*
 * Start callback for a message flow: it calls invokeCancelLoading on the activity, then shows a
 * loading dialog created with false.
 */
package com.velvoto.crucio.ui.message.detail

import androidx.core.util.Pair
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import model.MessageItem
import kotlinx.coroutines.flow.FlowCollector

class ShowLoadingCollectorL(private val activity: MessageDetailActivity2) : suspend (FlowCollector<Pair<Boolean, List<MessageItem>>>) -> Unit {
    /**
     * The collector is never used, so this step emits no values of its own.
     */
    override suspend fun invoke(collector: FlowCollector<Pair<Boolean, List<MessageItem>>>) {
        activity.invokeCancelLoading()
        LoadingDialogFragment.create(false).show(activity.supportFragmentManager)
    }
}
