/*
 * Receives balance values from the profile balance flow, stores each one in AuthStore and
 * refreshes the wallet row text in the dialog's channel adapter.
 */
package com.velvoto.crucio.ui.pay.paydialog

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.FlowCollector
import unnamed.BalanceInfo

internal class BalanceCollector(private val dialog: PayDialog) : FlowCollector<BalanceInfo> {

    override suspend fun emit(value: BalanceInfo) {
        AuthStore.getInstance().setBalance(value)

        // The wallet (change) amount is in hundredths, so 1250 displays as 12.5.
        val balance = value.change / 100.0
        // "wallet" is the same channel id that PayDialog checks in payMethods and accepts in
        // submitPayment.
        dialog.channelAdapter.updateBalance("wallet", App.getContext().getString(R.string.pay_wallet_balance, balance))
    }
}
