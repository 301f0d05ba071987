/*
 * Builds a cold flow that creates a live room. It resolves the cover and the background to
 * uploaded image ids, then emits the single room the API returns. Nothing runs until the fragment
 * collects the flow.
 */
package com.velvoto.crucio.live.ui.prepare.create

import com.velvoto.crucio.live.model.internal.LivePrepareCover
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.ui.prepare.base.BaseLiveSettingRepository
import app.room.Channel as LiveRoom
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single

class LiveCreateRepository : BaseLiveSettingRepository() {
    override suspend fun createLive(title: String, editCover: LivePrepareCover): Flow<LiveRoom> {
        return flow {
            // A Remote cover already has an id and is used as is. A Local cover is uploaded first
            // to get one.
            val cover = when (editCover) {
                is LivePrepareCover.Remote -> editCover.imageUuid
                is LivePrepareCover.Local -> uploadImage(editCover.localCoverUri)
            }

            // Stops before the next upload if the collector was cancelled in the meantime.
            currentCoroutineContext().ensureActive()

            // A local background URI takes priority and gets uploaded. Otherwise the stored
            // backgroundUuid is sent unchanged.
            val background = editable.backgroundUri?.run {
                uploadImage(this)
            } ?: editable.backgroundUuid

            currentCoroutineContext().ensureActive()

            // single() throws unless the API flow emits exactly one room.
            emit(LiveApi.createLiveRoom(title, cover, background).single())
        }
    }
}
