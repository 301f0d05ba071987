/*
 * Sends the chosen gift or gift box for the current streaming session, picking the endpoint by the
 * model's subtype. It then collects the response into SendModelCollector and shows any API error
 * as a toast.
 */
package com.velvoto.crucio.live.ui.gift

import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.exception.catchApiError
import livemodels.GiftSendModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

/**
 * 发送礼物请求
 *
 */
internal suspend fun LiveGiftPanelFragment.sendGiftModel(sendModel: GiftSendModel, targetQuantity: Int) {
    val sendFlow = when (sendModel) {
        is GiftSendModel.Product -> {
            val giftUuid = sendModel.product.uuid
            val sentFrom = sendModel.targetUuids
            // The !! throws if the product has no uuid, so such a model fails before any request
            // is made.
            LiveApi.sendGift(streamingRepository.sessionUuid, giftUuid!!, targetQuantity, sentFrom)
        }

        is GiftSendModel.Box -> {
            val giftBoxUuid = sendModel.product.uuid
            val sentFrom = sendModel.targetUuids
            LiveApi.sendGiftBox(streamingRepository.sessionUuid, giftBoxUuid!!, targetQuantity, sentFrom)
        }
    }
    sendFlow
        .flowOn(Dispatchers.IO)
        .catchApiError { e ->
            ToastUtils.show(e)
        }
        .collect(SendModelCollector(this, sendModel))
}
