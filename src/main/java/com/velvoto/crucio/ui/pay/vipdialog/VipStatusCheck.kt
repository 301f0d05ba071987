/*
 * Polls the user-info API until the user is reported as VIP or the retries run out, then emits a
 * single boolean. If requested, a loading dialog is shown before polling and dismissed when the
 * check is cancelled, fails or yields a result. On success the dialog enqueues
 * AiChatCountUpdateWorker, sets a fragment result under "VipPaymentDialog.Key" and dismisses
 * itself; otherwise a tip popup may be shown. Completion in every case clears vipStatusCheckJob.
 */
package com.velvoto.crucio.ui.pay.vipdialog

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.efs.sdk.base.core.util.Log
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.crucio.view.widget.popup.TipPopupHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single

internal suspend fun VipPaymentDialog.runVipStatusCheck(
    loading: Boolean,
    retries: Int,
    delayFirst: Boolean,
    showTip: Boolean
) {
    if (loading) {
        LoadingDialogFragment.newInstance(false).showDialog(parentFragmentManager)
    }
    flow {
        var ok = false
        // With retries = 0 the loop is skipped, and false is emitted without any request.
        for (i in 0 until retries) {
            // Example with retries = 3: with delayFirst false the attempts wait 0, 2000 and 3000
            // ms; with delayFirst true they wait 1000, 2000 and 3000 ms.
            if (delayFirst || i > 0) {
                Log.w("VipPaymentDialog", "paymentResultCheck 检查次数 = ${i + 1}")
                // Each further attempt waits one second longer
                delay(1000L + i * 1000L)
            }
            // single() throws unless the user-info flow emits exactly one value.
            val user = UserApi.fetchUserInfo().single()
            if (user.isVip) {
                ok = true
                break
            }
        }
        emit(ok)
    }.flowOn(Dispatchers.IO)
        .onCompletion { cause ->
            // Clears the job reference whether the check finished, failed or was cancelled; a
            // cancelled check also dismisses the loading dialog here.
            vipStatusCheckJob = null
            // Other failures are left to catchApiError below, whose block dismisses the loading
            // dialog itself.
            if (loading && cause is CancellationException) {
                LoadingDialogFragment.dismissDialog(parentFragmentManager)
            }
        }.catchApiError {
            if (loading) {
                LoadingDialogFragment.dismissDialog(parentFragmentManager)
            }
            if (showTip) {
                TipPopupHelper.create(
                    requireActivity(),
                    binding.root,
                    "暂未查询到VIP信息，请到“我的”-VIP页面检查"
                ).show()
            }
        }.collect {
            if (loading) {
                LoadingDialogFragment.dismissDialog(parentFragmentManager)
            }
            if (it) {
                WorkerManager.enqueue(AiChatCountUpdateWorker())
                setFragmentResult("VipPaymentDialog.Key", Bundle())
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // fragment's state has been saved.
                dismissAllowingStateLoss()
            } else if (showTip) {
                TipPopupHelper.create(
                    requireActivity(),
                    binding.root,
                    "暂未查询到VIP信息，请到“我的”-VIP页面检查"
                ).show()
            }
        }
}
