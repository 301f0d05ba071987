/*
 * Routes one result callback to one of four dialogs by the type byte, casting the held fragment to
 * the dialog that byte expects.
 */
package com.velvoto.crucio.feature.milerex.dialog

import androidx.appcompat.app.AppCompatDialogFragment
import unnamed.safeToast

class MilerexDialogCallback(
    @JvmField
    val fragment: AppCompatDialogFragment,
    @JvmField
    val type: Byte
): (Any?) -> Unit {
    override operator fun invoke(result: Any?) {
        // Type 0 ignores the result and confirms the subscription, while types 1, 2 and any other
        // value treat the result as an error message, toast it and dismiss the matching dialog.
        when (type.toInt()) {
            0 -> {
                (fragment as MilerexAutoRenewConfirmDialog).confirmSubscription()
            }

            1 -> {
                // The result must be a non-null String here, since the plain cast accepts nothing
                // else.
                val errorMessage = result as String
                errorMessage.safeToast()
                (fragment as MilerexPaymentDialog).dismissAllowingStateLoss()
            }

            2 -> {
                val errorMessage = result as String
                errorMessage.safeToast()
                (fragment as MilerexPaymentSuccessDialog).dismissAllowingStateLoss()
            }

            else -> {
                val errorMessage = result as String
                errorMessage.safeToast()
                (fragment as MilerexUserBadgeDialog).dismissAllowingStateLoss()
            }
        }
    }
}
