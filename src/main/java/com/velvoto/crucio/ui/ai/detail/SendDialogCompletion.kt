/*
 * Ends the send flow by dismissing the loading dialog from the activity's fragment manager. It
 * does this whether e is null or not, and neither argument is read.
 */
package com.velvoto.crucio.ui.ai.detail

import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import app.model.ugc.TransactionList as CommandEvent

/**
 * sendDialog 结束时关闭加载框。
 */
class SendDialogCompletion(private val activity: AiMessageDetailActivity) {
    suspend operator fun invoke(collector: FlowCollector<CommandEvent>, e: Throwable?) {
        LoadingDialogFragment.dismiss(activity.supportFragmentManager)
    }
}
