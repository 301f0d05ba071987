/*
 * Shows a loading dialog, runs repository.submitContribute() upstream on the IO dispatcher and
 * dismisses the dialog when the flow ends, whether by success, error or cancellation. API errors
 * become toasts, and emitted results go to SubmitResultCollector.
 */
package com.velvoto.crucio.feature.contribute.submit

import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import unnamed.ToastUtils

internal suspend fun ContributeSubmitFragment.submitContribute() {
    LoadingDialogFragment.create().show(parentFragmentManager)

    // flowOn moves only the upstream work; collection still runs in the caller's context.
    repository.submitContribute()
        .flowOn(Dispatchers.IO)
        .onCompletion {
            LoadingDialogFragment.dismiss(parentFragmentManager)
        }
        .catchApiErrorWith { ToastUtils.showToast(it) }
        .collect(SubmitResultCollector(this))
}
