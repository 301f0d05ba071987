/*
 * Puts the current skin on sale at the given price. It shows a loading dialog, then runs the
 * repository request on the IO dispatcher. Success goes to StartSaleCollector and an error goes to
 * onSaleFailed.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

internal class StartSaleAction(private val fragment: AiSkinDetailFragment, private val price: Int) {
    suspend operator fun invoke() {
        LoadingDialogFragment.create().show(fragment.parentFragmentManager)
        fragment.repository.startSale(price)
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith { onSaleFailed(fragment, it) }
            .collect(StartSaleCollector(fragment))
    }

    /**
     * On the failure path, shows the message as a toast and closes the loading dialog opened in
     * invoke.
     */
    private fun onSaleFailed(fragment: AiSkinDetailFragment, errorMessage: String) {
        ToastUtils.showToast(errorMessage)
        LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
    }
}
