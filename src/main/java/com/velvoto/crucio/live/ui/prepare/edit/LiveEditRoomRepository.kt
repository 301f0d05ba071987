/*
 * Parses the room from the fragment's bundle and fills the shared editable state from it. When
 * done is clicked, it uploads a local cover and any custom background, then calls the update API
 * and emits the one room it returns.
 */
package com.velvoto.crucio.live.ui.prepare.edit

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.live.model.internal.LivePrepareCover
import com.velvoto.crucio.live.model.internal.LivePrepareEditable
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.ui.prepare.base.BaseLiveSettingRepository
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import app.room.Channel as LiveRoom

class LiveEditRoomRepository(private val bundle: Bundle?) : BaseLiveSettingRepository() {
    private var room = JSON.parseObject(bundle?.getString("bundle_json"), LiveRoom::class.java)

    init {
        editable = LivePrepareEditable.create(room)
    }

    override suspend fun doneClick(title: String, editCover: LivePrepareCover): Flow<LiveRoom> = flow {
        val cover = when (editCover) {
            is LivePrepareCover.Remote -> editCover.imageUuid
            is LivePrepareCover.Local -> uploadImage(editCover.localCoverUri)
        }

        // Stops if the screen's scope was cancelled during the cover upload, before any further
        // uploads or the API call.
        currentCoroutineContext().ensureActive()
        val backgroundUri = editable.customBackgroundUri
        val backgroundImageUuid = if (backgroundUri != null) {
            // If the background upload returns null, the room's existing background URL is sent
            // instead.
            uploadImage(backgroundUri) ?: editable.backgroundImageUrl
        } else {
            editable.backgroundImageUrl
        }

        currentCoroutineContext().ensureActive()
        // single() takes the one value from the API flow and throws if it emits none or more than
        // one.
        emit(LiveApi.updateLiveRoom(room.uuid, title, cover, backgroundImageUuid).single())
    }
}
