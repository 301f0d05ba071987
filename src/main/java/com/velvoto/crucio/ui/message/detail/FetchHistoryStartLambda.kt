/*
 * Starts the activity's loading state when a history fetch begins.
 */
package com.velvoto.crucio.ui.message.detail

import unnamed.MessageBean
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun MessageDetailActivity.startFetchHistory(collector: FlowCollector<Pair<Boolean, List<MessageBean>>>) {
    startLoading()
}
