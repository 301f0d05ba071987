/*
 * Fetches a live user card's data step by step: gift wall progress, then the user's live session
 * unless the dialog already has a source session, then either the plain profile or the stream user
 * state. Each request is reduced with single(), and ensureActive() between requests stops further
 * work once the scope is cancelled.
 */
package com.velvoto.crucio.live.ui.dialog

import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import kotlin.jvm.internal.Ref
import unnamed.User

private suspend fun FlowCollector<User>.fetchLiveUser(
    dialog: LiveUserCardDialog,
    scope: CoroutineScope
) {
    val streamUuid = dialog.getLiveRepository()?.getStreamUuid()
    val userUuid = dialog.getTargetUserUuid()

    dialog.setGiftWallProgress(LiveApi.getGiftWallProgress(userUuid).single())
    scope.ensureActive()

    if (dialog.getFromSessionUuid().isNullOrEmpty()) {
        dialog.setLiveSession(LiveApi.getUserLiveSession(userUuid).single())
        scope.ensureActive()
    }

    // Without a stream, the plain user profile is loaded instead.
    if (streamUuid.isNullOrEmpty()) {
        emit(UserApi.fetchUser(userUuid).single())
        return
    }

    val blocked = Ref.BooleanRef()
    val user = LiveUserCardDialogFetchMapFlow(
        source = LiveApi.fetchLiveSessionUsersState(streamUuid, userUuid),
        dialog = dialog,
        blocked = blocked
    ).single()
    // blocked is filled in by the mapping collector while single() runs, so it is only valid to
    // read it here.
    if (blocked.element) {
        scope.ensureActive()
        dialog.setGiftTaskProgress(LiveApi.getGiftTaskRecordByUser(userUuid).single())
    }
    emit(user)
}
