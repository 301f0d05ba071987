/*
 * Handles the done button of the payment success dialog: when the milerex is already current it
 * only closes, otherwise it asks the API to dress up the dialog's milerex and closes once that
 * call emits.
 */
package com.velvoto.crucio.feature.milerex.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.api.MilerexApi
import com.velvoto.crucio.base.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.safeToast

/**
 * isSuccess is true when the milerex is already the current one, so the button only closes the
 * dialog.
 */
class PaymentSuccessClickListener(
    val isSuccess: Boolean,
    val dialog: MilerexPaymentSuccessDialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (isSuccess) {
            dialog.dismissAllowingStateLoss()
            return
        }

        // The request runs in the dialog's view lifecycle scope, so it is cancelled with the view;
        // errors are only toasted, which leaves the dialog open for another tap.
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            MilerexApi.dressUp(dialog.milerexUuid)
                .flowOn(Dispatchers.IO)
                .catchApiError { it.safeToast() }
                .collect {
                    // The dialog closes on any emitted result, so a completed dress up ends it.
                    dialog.dismissAllowingStateLoss()
                }
        }
    }
}
