package com.velvoto.crucio.feature.decoration.self.expired

import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

internal suspend fun SelfDecorateExpiredPageFragment.collectExpiredPage(cursor: String) {
    // Requests one page of 18 expired decorations of this type, starting at the given cursor; the
    // network call runs on the IO dispatcher.
    DecorationApi
        .expiredDecorations(18, type = type, cursor = cursor)
        .toPageFlowResponse(this)
        .flowOn(Dispatchers.IO)
        .onCompletion { pageLoader.finishReload() }
        .catchApiErrorWith {
            // Stop the loading state, then hand the error message to the page loader
            pageView.finishLoading()
            // The error handler sits after onCompletion, so the reload is already marked finished
            // before this load-error state is shown.
            pageLoader.onLoadError(it)
        }
        .collect {
            // The loaded mark is set before the page is handed over, as on the failure path.
            pageView.finishLoading()
            pageLoader.handleLoadSuccess(it)
        }
}
