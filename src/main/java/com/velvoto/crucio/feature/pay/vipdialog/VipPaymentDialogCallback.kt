/*
 * Maps one call onto a VipPaymentDialog action chosen by kind. Kind 0 reloads products. Any other
 * kind passes the argument on to VipPaymentProcessPayment.process.
 */
package com.velvoto.crucio.feature.pay.vipdialog

class VipPaymentDialogCallback(
    val dialog: VipPaymentDialog,
    val kind: Byte
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The cast runs for every kind, so a non-String argument throws even for kind 0.
        val result = p1 as String?
        return when (kind.toInt()) {
            0 -> {
                with(VipPaymentDialog.Companion) {
                    dialog.prepareFetchProduct()
                }
                dialog.fetchProduct()
                Unit
            }
            else -> VipPaymentProcessPayment.process(dialog, result)
        }
    }
}
