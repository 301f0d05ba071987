package com.velvoto.crucio.feature.contribute.submit.choosestory

import androidx.paging.LoadState
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import unnamed.ToastUtils

/**
 * Shows the error message as a toast, but only when the count is positive.
 */
class ErrorToastCollector : suspend (Pair<LoadState.Error, Int>) -> Unit {
    override suspend fun invoke(pair: Pair<LoadState.Error, Int>) {
        val (error, count) = pair
        // The handler is always called, but the toast appears only for a positive count, so a zero
        // count shows nothing.
        ApiErrorHandler.instance.handleError(error.error) { message: Any? ->
            if (count > 0) {
                ToastUtils.showToast(message as String)
            }
        }
    }
}
