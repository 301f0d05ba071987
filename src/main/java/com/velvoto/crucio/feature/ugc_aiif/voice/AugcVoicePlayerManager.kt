/*
 * Plays voice previews through one shared Player. Each voice uuid maps to a key such as
 * AUGC_VOICE_42, and playback toggles: starting the key already loaded stops it instead. Playback
 * state lives in the Player companion's currentInfo, which playAudio sets to Loading, onStart
 * moves to Playing, and onStop or onComplete clears. Each of these changes is broadcast through
 * AppEvents.Audio with the affected key. getStateFor reads that shared state without creating the
 * player.
 */
package com.velvoto.crucio.feature.ugc_aiif.voice

import android.net.Uri

import com.velvoto.crucio.events.AppEvents

import java.util.concurrent.CopyOnWriteArrayList

import unnamed.AudioMediaPlayer
import unnamed.AugcVoiceBean
import unnamed.MediaPlaybackController

/**
 * 管理 Voice 的播放。
 */
object AugcVoicePlayerManager {
    /** 播放器 */
    private val playerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        newPlayer()
    }

    private fun newPlayer(): Player {
        return Player()
    }

    fun getStateFor(
        voiceId: String
    ): State {
        // For voiceId 42 this returns the state only when the current key is AUGC_VOICE_42; any
        // other key, or nothing loaded, reads as IDLE.
        val info = Player.getCurrentInfo() ?: return State.IDLE
        return if (matchesKey(info.key, voiceId)) {
            info.state
        } else {
            State.IDLE
        }
    }

    /**
     * 提供 player
     */
    fun getPlayer(): Player {
        return playerLazy.value
    }

    fun matchesKey(
        playerKey: String?,
        voiceId: String
    ): Boolean {
        return playerKey == toKey(voiceId)
    }

    fun isAudioKey(
        playerKey: String
    ): Boolean {
        // Matches any key built by toKey; for example, toKey("42") gives AUGC_VOICE_42.
        return playerKey.startsWith("AUGC_VOICE_")
    }

    fun toKey(
        voiceId: String
    ): String {
        return "AUGC_VOICE_$voiceId"
    }

    fun stop() {
        val player = getPlayer()
        player.stopAudio()
    }

    fun play(info: AugcVoiceBean) {
        val audioUrl = info.audioUrl
        val url = Uri.parse(audioUrl)
        val voiceId = info.uuid

        val audioKey = toKey(voiceId)
        getPlayer().playAudio(audioKey, url)
    }

    data class AudioInfo(
        /** 唯一 key */
        val key: String,
        /** 当前播放状态 state */
        val state: State = State.Loading,
    )

    enum class State(val value: Int) {
        /** 空闲 */
        IDLE(0),

        /** 加载中 */
        Loading(1),

        /** 播放中 */
        Playing(2)
    }

    /**
     * Player
     */
    class Player {
        /** 真实的播放器对象 */
        private val mediaPlayerLazy = lazy(LazyThreadSafetyMode.NONE) {
            // NONE skips locking, so the first access to mediaPlayer must not race across threads.
            buildPlayer()
        }

        /** 回调组 */
        private val listeners = CopyOnWriteArrayList<onStateListener>()

        /** 回调 */
        private val playbackListener = object : MediaPlaybackController.Listener {
            override fun onStart(value: Int) {
                // Only an active entry is promoted from Loading to Playing; the broadcast still
                // goes out, with a null key when nothing is active.
                currentInfo?.let {
                    currentInfo = it.copy(state = State.Playing)
                }
                val current = currentInfo
                AppEvents.Audio.notifyStateChanged(current?.key)
            }

            override fun onStop() {
                // The key is captured first so the broadcast names the voice that just stopped.
                val current = currentInfo
                val key = current?.key
                currentInfo = null
                AppEvents.Audio.notifyStateChanged(key)
            }

            override fun onProgress(progress: Int) {
                currentInfo?.let {
                    dispatchProgress(it.key, progress)
                }
            }

            override fun onComplete(duration: Int) {
                val current = currentInfo
                val key = current?.key
                // Completion listeners and AppEvents hear of the completion before currentInfo is
                // cleared and the state broadcast goes out.
                current?.let {
                    dispatchCompletion(it.key)
                    AppEvents.Audio.notifyCompleted(it.key)
                }
                currentInfo = null
                AppEvents.Audio.notifyStateChanged(key)
            }
        }

        /**
         * 创建一个新的 mediaPlayer
         */
        private fun buildPlayer(): AudioMediaPlayer {
            // The second argument also routes into onStop, so it resets currentInfo and notifies
            // in the same way.
            return AudioMediaPlayer(playbackListener, { playbackListener.onStop() })
        }

        /**
         * 自己维护一个单独的 media player
         */
        @Suppress("MemberVisibilityCanBePrivate")
        val mediaPlayer: AudioMediaPlayer by mediaPlayerLazy

        /**
         * 播放/更换一个 audio
         */
        fun playAudio(
            playerKey: String,
            url: Uri
        ) {
            val state = currentInfo
            if (state != null) {
                // The same key means the playing voice was tapped again: stop it and return, which
                // makes play a toggle.
                val isTheSame = playerKey == state.key
                stopAudio()
                if (isTheSame) {
                    // 暂停之后直接退出
                    return
                }
            }
            // 重置到初始值
            currentInfo = AudioInfo(playerKey)

            mediaPlayer.setSource(url)
            mediaPlayer.play()

            AppEvents.Audio.notifyStateChanged(playerKey)
        }

        /**
         * 停止这个 audio
         */
        fun stopAudio() {
            mediaPlayer.stop()
        }

        private fun dispatchProgress(playerKey: String, progress: Int) {
            listeners.forEach {
                it.onProgressChanged(playerKey, progress)
            }
        }

        private fun dispatchCompletion(playerKey: String) {
            listeners.forEach {
                it.onCompletion(playerKey)
            }
        }

        /**
         * 对应播放器的数据
         */
        companion object {
            /**
             * Kept in the companion, so the state is shared by all Player instances and can be
             * read without one.
             */
            private var currentInfo: AudioInfo? = null

            /**
             * 提供当前播放信息
             */
            fun getCurrentInfo(): AudioInfo? {
                return currentInfo
            }
        }
    }
}
