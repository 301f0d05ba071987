/*
 * Holds the latest per-room volume snapshot, which setData replaces whole before emitting a volume
 * event. Reads return null until the first setData.
 */
package com.velvoto.crucio.live.rtc2

import unnamed.AppScopes
import kotlinx.coroutines.launch

/**
 * 记录所有房间里用户的音量信息
 */
class RemoteUserVolumeStore {
    private var volumeMap: KeyedStore<String, SeatVolume>? = null

    fun getVolumes(session: RtcRoom): Collection<SeatVolume>? {
        return volumeMap?.getValues(session.rtcRoomId)
    }

    fun setData(map: KeyedStore<String, SeatVolume>) {
        volumeMap = map

        AppScopes.launch {
            PlaybackEvents.remoteUserVolumeEvent.emit(Unit)
        }
    }
}
