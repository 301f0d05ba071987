/*
 * On a failed message detail fetch, clears the loading flag and shows the adapter's load-failed
 * state.
 */
package com.velvoto.crucio.ui.message.detail

import unnamed.MessageBean
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun MessageDetailActivity.errorFetchMessageDetail(collector: FlowCollector<Pair<Boolean, List<MessageBean>>>, throwable: Throwable) {
    showLoading = false
    adapter.showLoadFailed()
}
