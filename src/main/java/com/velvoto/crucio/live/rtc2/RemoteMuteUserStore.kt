/*
 * Tracks which remote users are muted in each RTC room, keyed by room id. Every add, remove or
 * room clear requests a debounced mute event.
 */
package com.velvoto.crucio.live.rtc2

import unnamed.AppScopes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RemoteMuteUserStore {
    // remote users' mute state
    private val muteMap = KeyedStore<String, String>() // roomId -> userUuids

    private var postEventJob: Job? = null

    fun addMutedUser(rtcRoomId: String, userUuid: String) {
        muteMap.put(rtcRoomId, userUuid)
        postEvent()
    }

    fun removeMutedUser(rtcRoomId: String, userUuid: String) {
        muteMap.remove(rtcRoomId, userUuid)
        postEvent()
    }

    fun removeRoom(rtcRoomId: String) {
        muteMap.removeAll(rtcRoomId)
        postEvent()
    }

    fun getMutedUsers(session: RtcRoom?): Collection<String> {
        // A null session has no room id, so it yields an empty list.
        val rid = session?.rtcRoomId ?: return emptyList()
        return muteMap.getValues(rid)
    }

    /**
     * Each call cancels the pending job and restarts a 300 ms delay, so a burst of changes within
     * 300 ms emits only one event.
     */
    fun postEvent() {
        postEventJob?.cancel()
        postEventJob = AppScopes.launch {
            delay(300)
            PlaybackEvents.remoteMuteUserEvent.emit(Unit)
        }
    }
}
