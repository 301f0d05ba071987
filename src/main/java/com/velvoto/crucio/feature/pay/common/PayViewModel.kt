/*
 * Delivers pay requests as one-off events: launchPay wraps its arguments in a PayLaunchInfo and
 * emits it from viewModelScope onto a shared flow the UI reads via launchPayEvents.
 */
package com.velvoto.crucio.feature.pay.common

import androidx.collection.ArraySet
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PayViewModel : ViewModel() {
    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * an event emitted with no collector is lost.
     */
    private val launchPayFlow = MutableSharedFlow<PayLaunchInfo>()
    val launchPayEvents = launchPayFlow.asSharedFlow()

    private val weixinContractFlow = MutableSharedFlow<PayLaunchInfo>()
    @Suppress("unused")
    val weixinContractEvents = weixinContractFlow.asSharedFlow()

    fun launchPay(channel: String, productId: String, extraData: String?) {
        viewModelScope.launch {
            launchPayFlow.emit(PayLaunchInfo(channel, productId, extraData))
        }
    }

    private fun launchWeixinContract(productId: String, extraData: String?) {
        viewModelScope.launch {
            weixinContractFlow.emit(PayLaunchInfo("weixin", productId, extraData))
        }
    }

    companion object {
        /**
         * PayModel.fromResponse filters channels against this set, and a channel is kept only on
         * an exact string match.
         */
        val supportedChannels = ArraySet<String>(listOf(
            "weixin",
            "alipay",
            "qpay",
            "wallet"
        ))

        data class PayLaunchInfo(
            val channel: String,
            val productId: String,
            val extraData: String? = null
        )
    }
}
