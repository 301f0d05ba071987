/*
 * Forwards each balance value emitted by a flow to the gift panel fragment, which updates its
 * balance text.
 */
package com.velvoto.crucio.live.ui.gift

import kotlinx.coroutines.flow.FlowCollector

class BalanceCollector(private val fragment: LiveGiftPanelFragment) : FlowCollector<Long> {

    private fun updateBalance(balance: Long) {
        fragment.updateBalanceText(balance)
    }

    override suspend fun emit(value: Long) {
        updateBalance(value)
    }
}
