/*
 * Dismisses the payment dialog on each emission of the Unit flow, since the emitted value carries
 * no data.
 */
package com.velvoto.crucio.ui.ai.payment

import kotlinx.coroutines.flow.FlowCollector

class PaymentResultCollector(private val dialog: AiChatCardPaymentDialog) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        onPaymentDone(value)
    }

    private fun onPaymentDone(@Suppress("UNUSED_PARAMETER") unused: Unit) {
        dialog.dismissAllowingStateLoss()
    }
}
