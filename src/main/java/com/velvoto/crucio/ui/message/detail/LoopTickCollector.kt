package com.velvoto.crucio.ui.message.detail

import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

// On each loop tick, loads the messages newer than the last one shown.
class LoopTickCollector(private val activity: MessageDetailActivity): FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Cursor is the last shown item's uuid. It is null when the list is empty, and null is
        // passed on as is.
        val threadUuid = activity.adapter.items.lastOrNull()?.source?.uuid
        activity.repository.loadNewer(threadUuid)
            .flowOn(Dispatchers.IO)
            .catchApiError()
            .collect {
                activity.updateMessages(it, false)
            }
    }
}
