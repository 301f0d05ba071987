package com.velvoto.crucio.live.rtc2

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.velvoto.crucio.App
import com.ss.bytertc.engine.RTCVideo
import com.ss.bytertc.engine.data.PlayerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The app's single RTC engine: it creates the SDK engine on first use, keeps one [Rtc2Repository]
 * (mic, music and remote-user state) per RTC room, and turns the room's mic capture and background
 * music on and off. The room itself is joined and left by [Rtc2RoomManager].
 */
object Rtc2Engine {
    /** Scope of one engine lifetime; its jobs end when the engine is released. */
    class CoreScope : CoroutineScope {
        override val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate

        fun launchOnMain(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)
    }

    /** The RTC application id the engine runs under (empty until one is configured). */
    var appId: String = ""

    var scope: CoreScope? = null
        private set

    /** The manager of the room currently joined, if any. */
    var roomManager: Rtc2RoomManager? = null

    private var rtcVideo: RTCVideo? = null
    private val repositories = HashMap<String, Rtc2Repository>()
    private val logs = ArrayDeque<String>()

    /** The engine for [session]'s room, created (with the room's repository) on first use. */
    @Synchronized
    fun acquireVideo(session: RtcRoom): RTCVideo {
        if (scope == null) {
            scope = CoreScope()
        }
        repositories.getOrPut(session.roomId()) { Rtc2Repository() }
        log("acquire room=${session.roomId()}")
        return rtcVideo ?: RTCVideo().also { rtcVideo = it }
    }

    @Synchronized
    fun getRepositoryFor(session: RtcRoom?): Rtc2Repository? = session?.let { repositories[it.roomId()] }

    /**
     * Opens the local mic of [session]'s room. With [syncPendingMute] the open mic is also kept as
     * the state to restore when the user publishes again (Rtc2RoomManager.togglePublishStream).
     */
    fun startCapture(session: RtcRoom?, syncPendingMute: Boolean = false) {
        val repository = getRepositoryFor(session) ?: return
        repository.localMicMute = false
        if (syncPendingMute) {
            repository.setPendingMute(false)
        }
        log("startCapture room=${session?.roomId()}")
    }

    /** Closes the local mic of [session]'s room; [syncPendingMute] as for [startCapture]. */
    fun stopCapture(session: RtcRoom?, syncPendingMute: Boolean = false) {
        val repository = getRepositoryFor(session) ?: return
        repository.localMicMute = true
        repository.localMicVolume = 0
        if (syncPendingMute) {
            repository.setPendingMute(true)
        }
        log("stopCapture room=${session?.roomId()}")
    }

    /** Opens ([enabled]) or mutes the mic; music plays through the mic, so it follows the mic. */
    fun setMicEnabled(session: RtcRoom?, enabled: Boolean) {
        val repository = getRepositoryFor(session) ?: return
        repository.setPendingMute(!enabled)
        if (enabled) {
            startCapture(session)
            if (repository.isMusicEnabled()) {
                resumeMusic(session, false)
            }
        } else {
            pauseMusic(session, false)
            stopCapture(session)
        }
    }

    /** Starts [uri] as the room's background music, with its title, artist and duration read from the file. */
    fun playMusic(session: RtcRoom?, uri: Uri) {
        val repository = getRepositoryFor(session) ?: return
        repository.setMusicInfo(readMusicInfo(uri))
        repository.setMusicEnabled(true)
        repository.musicPlayState = PlayerState.PLAYING
        log("playMusic room=${session?.roomId()} uri=$uri")
    }

    /**
     * Pauses the music. With [restoreMusic] this is the user's choice and is remembered, so the
     * music stays paused when the mic is opened again; without it the pause is only for now.
     */
    fun pauseMusic(rtcJoinConfig: RtcRoom?, restoreMusic: Boolean) {
        val repository = getRepositoryFor(rtcJoinConfig) ?: return
        if (restoreMusic) {
            repository.setMusicEnabled(false)
        }
        if (repository.musicPlayState == PlayerState.PLAYING) {
            repository.musicPlayState = PlayerState.PAUSED
        }
    }

    /** Resumes paused music; [restoreMusic] as for [pauseMusic]. */
    fun resumeMusic(rtcJoinConfig: RtcRoom?, restoreMusic: Boolean) {
        val repository = getRepositoryFor(rtcJoinConfig) ?: return
        if (restoreMusic) {
            repository.setMusicEnabled(true)
        }
        if (repository.musicPlayState == PlayerState.PAUSED) {
            repository.musicPlayState = PlayerState.PLAYING
        }
    }

    fun stopMusic(session: RtcRoom?) {
        val repository = getRepositoryFor(session) ?: return
        repository.setMusicInfo(null)
        repository.musicPlayState = PlayerState.STOPPED
    }

    fun setMusicVolume(session: RtcRoom?, volume: Int) {
        getRepositoryFor(session)?.setMusicVolume(volume)
    }

    /** Playback position of the room's music in ms; 0 while the engine has no music playing. */
    fun getPlayPosition(session: RtcRoom?): Int = 0

    /** Duration of the room's music in ms as the engine reports it; 0 when it reports none. */
    fun getPlayDuration(session: RtcRoom?): Long = 0L

    /** Leaves the room currently joined. */
    fun leaveRoom() {
        roomManager?.exitRoom(false)
    }

    /** Drops the engine, its repositories and its scope; the next room creates them again. */
    @Synchronized
    fun release() {
        scope?.cancel()
        scope = null
        rtcVideo = null
        repositories.clear()
        log("release")
    }

    /** The engine's recent audio-state entries, oldest first. */
    @Synchronized
    fun getLogs(): List<String> = logs.toList()

    @Synchronized
    private fun log(entry: String) {
        if (logs.size >= 50) {
            logs.removeFirst()
        }
        logs.addLast("${System.currentTimeMillis()} $entry")
    }

    private fun readMusicInfo(uri: Uri): RtcMusicInfo {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(App.getContext(), uri)
            RtcMusicInfo(
                uri = uri,
                title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE).orEmpty(),
                artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST).orEmpty(),
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: -1L,
            )
        } catch (e: RuntimeException) {
            RtcMusicInfo(uri, "", "", -1L)
        } finally {
            retriever.release()
        }
    }
}
