/*
 * Serializable pay offer, built from a ListSerializerHolder response with its channel list
 * filtered to those in PayViewModel.supportedChannels.
 */
package com.velvoto.crucio.feature.pay.common

import kotlinx.serialization.Serializable
import unnamed.ListSerializerHolder

@Serializable
data class PayModel(
    val channelList: List<String> = emptyList(),
    val productId: String = "",
    val productRMB: String = "",
    val extraData: String? = null
) {
    companion object {
        @JvmStatic
        fun fromResponse(response: ListSerializerHolder): PayModel {
            // Keep only the channels this client can launch
            val channelList = response.channelList.toMutableList().apply {
                // Filtering a copy leaves the response list intact and keeps the order: [alipay,
                // card, weixin] becomes [alipay, weixin].
                removeIf { !PayViewModel.supportedChannels.contains(it) }
            }
            return PayModel(channelList, response.productId, response.productRMB, response.extraData)
        }
    }
}
