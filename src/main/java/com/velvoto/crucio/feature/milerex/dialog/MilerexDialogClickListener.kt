/*
 * Handles clicks for two dialogs chosen by the type byte: type 0 turns off auto renewal, and any
 * other value starts joining with the product chosen in the payment dialog.
 */
package com.velvoto.crucio.feature.milerex.dialog

import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment
import unnamed.showIfAbsent

/**
 * Type 0 expects MilerexAutoRenewalCancelDialog. Any other value expects MilerexPaymentDialog.
 */
class MilerexDialogClickListener(
    @JvmField
    val fragment: AppCompatDialogFragment,
    @JvmField
    val type: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type.toInt()) {
            0 -> {
                (fragment as MilerexAutoRenewalCancelDialog).closeAutoRenewal()
            }

            else -> {
                val this_ = fragment as MilerexPaymentDialog
                // Prefers the product the dialog already holds and only asks the adapter for its
                // selected item when none is held; with neither, the click does nothing.
                val item = this_.selectedProduct ?: this_.adapter.findSelectedItem()
                if (item != null) {
                    // Auto renewable subscriptions are handed to a confirm dialog built from the
                    // milerex uuid and the item instead of joining directly, and every other
                    // product type joins straight away.
                    if (item.type == "milerex_auto_renewable_subscription") {
                        MilerexAutoRenewConfirmDialog
                            .newInstance(this_.milerexUuid, item)
                            .showIfAbsent(
                                MilerexAutoRenewConfirmDialog::class.java,
                                this_.parentFragmentManager
                            )
                    } else {
                        this_.joinMilerex(item)
                    }
                }
            }
        }
    }
}
