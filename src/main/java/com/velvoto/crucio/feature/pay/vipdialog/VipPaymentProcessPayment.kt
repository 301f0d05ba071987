package com.velvoto.crucio.feature.pay.vipdialog

import com.velvoto.crucio.ui.widget.popup.PopupTips

/**
 * The error step of the contract payment in [VipPaymentDialog]: the message pops up over the
 * dialog content, as the payment flow's own error handler does.
 */
object VipPaymentProcessPayment {
    fun process(dialog: VipPaymentDialog, message: String?) {
        PopupTips.build(dialog.requireActivity(), dialog.binding.contentLayout, message.orEmpty()).show()
    }
}
