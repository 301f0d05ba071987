package com.velvoto.crucio.live.ui.gift

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.kotlinext.coroutines.flow.FlowTimer
import livemodels.GiftSendModel

// Keeps sending the gift every 250 ms while the send button is held
suspend fun collectLongPressSend(fragment: LiveGiftPanelFragment, model: GiftSendModel) {
    // The first tick fires at once (0 ms delay), then every 250 ms until the collecting coroutine
    // is cancelled.
    FlowTimer.interval(0L, 250L).flowOn(Dispatchers.IO).catch { throwable ->
        throwable.printStackTrace()
    }.collect {
        fragment.sendGiftFrom(model)
    }
}
