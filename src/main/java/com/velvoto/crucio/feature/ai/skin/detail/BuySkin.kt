/*
 * Starts a skin purchase from the detail fragment: the repository purchase flow runs upstream on
 * the IO dispatcher and BuySkinCollector collects the results on the caller's context. On an API
 * error, the handler gets the message and the code and reacts to them.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.DialogShowKt as DialogShow
import unnamed.ToastUtils

internal suspend fun AiSkinDetailFragment.buySkin() {
    // The loading dialog opens before the flow starts, so the error handler below must dismiss it
    // itself.
    LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)
    repository.buySkin()
        .flowOn(Dispatchers.IO)
        .catchApiErrorWithHandler { msg, code ->
            LoadingDialogFragment.dismissDialog(parentFragmentManager)
            // error code 105 opens the purchase dialog instead of a toast
            if (code == 105) {
                val dialog = BuyXygFragmentDialog.newInstance(requestType = "ai_skin")
                DialogShow.showIfAbsent(dialog, BuyXygFragmentDialog::class.java, parentFragmentManager)
            } else {
                ToastUtils.showToast(msg)
            }
        }
        .collect(BuySkinCollector(this))
}
