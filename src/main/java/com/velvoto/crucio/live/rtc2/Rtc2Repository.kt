/*
 * Holds the RTC state for the local mic, music playback, pending mute and the two remote-user
 * stores. Assigning localMicMute, localMicVolume or musicPlayState launches a coroutine on
 * AppScopes that emits on PlaybackEvents. The other fields are plain values that post no event.
 */
package com.velvoto.crucio.live.rtc2

import unnamed.AppScopes
import com.ss.bytertc.engine.data.PlayerState
import kotlinx.coroutines.launch

class Rtc2Repository {
    // pending mute state
    private var pendingMute: Boolean? = null

    @JvmField
    val remoteMuteUserStore = RemoteMuteUserStore()
    private val remoteUserVolumeStore = RemoteUserVolumeStore()

    var localMicMute = true
        set(value) {
            // The event is emitted on every assignment, even when the value is unchanged.
            field = value

            AppScopes.launch {
                PlaybackEvents.localMicMuteEvent.emit(value)
            }
        }

    var localMicVolume = 0
        set(value) {
            field = value

            AppScopes.launch {
                PlaybackEvents.localMicVolumeEvent.emit(value)
            }
        }

    // music mode enabled state
    private var musicEnabled = true

    // music info
    private var musicInfo: RtcMusicInfo? = null

    /**
     * The event carries Unit, so listeners must read musicPlayState to learn the new state.
     */
    var musicPlayState = PlayerState.STOPPED
        set(value) {
            field = value

            AppScopes.launch {
                PlaybackEvents.musicPlayStateEvent.emit(Unit)
            }
        }

    private var musicVolume: Int? = 100

    fun isMusicEnabled() = musicEnabled

    fun setMusicEnabled(enabled: Boolean) {
        musicEnabled = enabled
    }

    fun getMusicInfo(): RtcMusicInfo? = musicInfo

    fun setMusicInfo(info: RtcMusicInfo?) {
        musicInfo = info
    }

    fun getMusicVolume(): Int? = musicVolume

    fun setMusicVolume(volume: Int?) {
        musicVolume = volume
    }

    fun getPendingMute(): Boolean? = pendingMute

    fun setPendingMute(mute: Boolean?) {
        pendingMute = mute
    }

    fun getRemoteMuteUserStore() = remoteMuteUserStore

    fun getRemoteUserVolumeStore() = remoteUserVolumeStore
}
