/*
 * Start hooks for history and detail flows show loading; error hooks stop refreshing and put the
 * adapter in its error state.
 */
package com.velvoto.crucio.feature.message.detail

import com.velvoto.crucio.ui.message.detail.MessageDetailActivity

fun MessageDetailActivity.onHistoryStart() {
    showLoading()
}

fun MessageDetailActivity.onHistoryError() {
    setRefreshing(false)
    adapter.showError()
}

fun MessageDetailActivity.onMessageDetailStart() {
    showLoading()
}

fun MessageDetailActivity.onMessageDetailError() {
    setRefreshing(false)
    adapter.showError()
}
