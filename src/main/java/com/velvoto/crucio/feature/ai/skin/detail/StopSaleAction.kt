/*
 * Takes the current skin off sale. It shows a loading dialog, then runs the repository request on
 * the IO dispatcher. Success goes to StopSaleCollector and an error goes to onStopSaleFailed.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

internal class StopSaleAction(private val fragment: AiSkinDetailFragment) {
    suspend operator fun invoke() {
        LoadingDialogFragment.create().show(fragment.parentFragmentManager)
        fragment.repository.stopSale()
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith { onStopSaleFailed(fragment, it) }
            .collect(StopSaleCollector(fragment))
    }

    /**
     * Shows the error message as a toast and closes the loading dialog opened in invoke.
     */
    private fun onStopSaleFailed(fragment: AiSkinDetailFragment, errorMessage: String) {
        ToastUtils.showToast(errorMessage)
        LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
    }
}
