/*
 * Builds string keys that identify a dialog's audio, whole or clipped, and starts playback through
 * the shared AudioPlayer. The callback it passes reports the play to AudioTrack.
 */
package com.velvoto.crucio.ui.story.story.tools

import analytics2.AudioTrack
import android.net.Uri
import com.velvoto.crucio.instances.AudioPlayer
import unnamed.DialogBean

object DialogAudioHelper {
    /**
     * 判断音频 key 是否匹配
     */
    fun matchesAudioKey(key: String, url: String, startPosition: Long = -1, endPosition: Long = -1): Boolean {
        return key == buildAudioKey(url, startPosition, endPosition)
    }

    /**
     * 构建音频播放 key
     */
    fun buildAudioKey(audioUrl: String, startPosition: Long, endPosition: Long): String {
        // Positions are appended only when both are set, with no separator: url a.mp3 with 1000
        // and 2000 gives DialogAudio_a.mp310002000, and if either is -1 the key is just the
        // prefixed url.
        var s = "DialogAudio_$audioUrl"
        if (startPosition != -1L && endPosition != -1L) {
            s += startPosition
            s += endPosition
        }
        return s
    }

    /**
     * 播放音频，根据对话类型自动处理 clip 参数
     */
    @JvmStatic
    fun playDialogAudio(uri: Uri, audioUrl: String, dialog: DialogBean?) {
        val audioUuid = dialog?.audio?.uuid
        val type = dialog?.type
        
        // A null dialog gives a null type, so it also returns here.
        if (type != "audio" && type != "audio_clip") return
        
        var startPos = -1L
        var endPos = -1L
        
        if (type == "audio_clip") {
            val clip = dialog?.audioClip
            // An audio_clip with no clip, or with null bounds, keeps -1 for both and so is keyed
            // and played like whole audio.
            startPos = clip?.start ?: -1L
            endPos = clip?.end ?: -1L
        }
        
        AudioPlayer.getInstance().play(
            buildAudioKey(audioUrl, startPos, endPos),
            uri,
            if (type == "audio_clip") "audio_v2" else "audio_v1",
            startPos,
            endPos
        ) {
            cacheAudio(audioUrl, audioUuid)
        }
    }

    /**
     * 音频播放回调
     */
    fun cacheAudio(url: String, uuid: String?) {
        if (uuid == null) return
        AudioTrack.trackPlay(url, uuid)
    }
}
