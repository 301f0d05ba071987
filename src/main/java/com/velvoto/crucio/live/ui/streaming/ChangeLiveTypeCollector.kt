/*
 * Refreshes the shared LiveManager session whenever a changed live session is emitted, ignoring
 * the emitted value itself.
 */
package com.velvoto.crucio.live.ui.streaming

import com.velvoto.crucio.live.service.LiveManager
import kotlinx.coroutines.flow.FlowCollector
import app.room.LiveSession

object ChangeLiveTypeCollector: FlowCollector<LiveSession>{
    override suspend fun emit(value: LiveSession) {
        LiveManager.getInstance().refreshLiveSession()
    }
}
