package com.velvoto.crucio.feature.decoration.self.expired

import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import li.etc.paging.pageloader3.PageLoaderUtils
import com.velvoto.crucio.live.ui.gift.PageCollector

internal suspend fun SelfDecorateExpiredPageFragment.collectExpiredPage(cursor: String) {
    // Requests one page of 18 expired decorations of this type, starting at the given cursor; the
    // network call runs on the IO dispatcher.
    DecorationApi
        .expiredDecorations(18, type = type, cursor = cursor)
        .toPageFlowResponse(this)
        .flowOn(Dispatchers.IO)
        .onCompletion { pageView.handleCompletion(it) }
        .catchApiErrorWith {
            // Stop the loading state, then hand the error message to the page loader
            pageView.finishLoading()
            // The error handler sits after onCompletion, so the completion handler has already
            // received the error before this load-error state is shown.
            PageLoaderUtils.showLoadError(pageLoader, it)
        }
        .collect(PageCollector(this))
}
