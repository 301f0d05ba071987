/*
 * Runs after a gift send emits: refreshes the balance, calls setLoading on the fragment, and
 * dismisses the panel only when the send model is Dismissible.
 */
package com.velvoto.crucio.live.ui.gift

import kotlinx.coroutines.flow.FlowCollector
import livemodels.GiftSendModel

class SendModelCollector(
    private val fragment: LiveGiftPanelFragment,
    private val model: GiftSendModel
) : FlowCollector<Unit> {

    private suspend fun onSendComplete(unit: Unit) {
        fragment.refreshBalance()

        fragment.setLoading()

        if (model is GiftSendModel.Dismissible) {
            fragment.dismissAllowingStateLoss()
        }
    }

    override suspend fun emit(value: Unit) {
        onSendComplete(value)
    }

}
