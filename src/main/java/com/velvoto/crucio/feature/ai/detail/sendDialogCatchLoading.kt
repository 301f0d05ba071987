/*
 * Shows the loading dialog on the activity's support fragment manager, whatever error is passed
 * in.
 */
package com.velvoto.crucio.feature.ai.detail

import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import app.model.ugc.TransactionList as DialogTransactionList

/***
 * 显示 Loading
 */
internal suspend fun FlowCollector<DialogTransactionList>.sendDialogCatchLoading(
    activity: AiMessageDetailActivity,
    e: Throwable,
) {
    LoadingDialogFragment.show(activity.supportFragmentManager)
}
