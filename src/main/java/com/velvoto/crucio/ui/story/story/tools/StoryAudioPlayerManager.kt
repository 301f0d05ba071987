/*
 * Plays a dialog's audio through the shared SkyAudioPlayer instance and reports it to AudioTracker
 * in the callback passed to play. "audio" dialogs play the whole track, while "audio_clip" dialogs
 * play the clip's start–end range. buildAudioKey names each playback, and matchesAudioKey rebuilds
 * the same key, so callers must pass the same URL and bounds to get a match.
 */
package com.velvoto.crucio.ui.story.story.tools

import android.net.Uri

import c9.Dialog

import com.velvoto.crucio.instances.SkyAudioPlayer

import ta.AudioTracker

object StoryAudioPlayerManager {
    @JvmStatic
    fun playDialogAudio(uri: Uri, audioUrl: String, dialog: Dialog) {
        val dialogUuid = dialog.uuid
        // A dialog with no type, or a type other than the two handled below, plays nothing.
        val dialogType = dialog.type ?: return

        val startPosition: Long
        val endPosition: Long

        when (dialogType) {
            "audio" -> {
                // -1 for both bounds marks whole-track playback and keeps buildAudioKey from
                // adding a range suffix.
                startPosition = -1
                endPosition = -1
            }

            "audio_clip" -> {
                val audioClip = dialog.audioClip
                startPosition = audioClip.start
                endPosition = audioClip.end
            }

            else -> return
        }

        val audioKey = buildAudioKey(audioUrl, startPosition, endPosition)

        SkyAudioPlayer.getInstance().play(
            audioKey,
            uri,
            if (dialogType == "audio_clip") "audio_v2" else "audio_v1", startPosition, endPosition
        ) {
            AudioTracker.trackDialogAudio(audioUrl, dialogUuid)
        }
    }

    fun buildAudioKey(audioUrl: String, startPosition: Long, endPosition: Long): String {
        var audioKey = "DialogAudio_$audioUrl"
        if (startPosition != -1L && endPosition != -1L) {
            // Both bounds are appended with no separator, e.g. start 1000 and end 2500 give
            // "DialogAudio_<url>10002500".
            audioKey += (startPosition.toString() + endPosition)
        }
        return audioKey
    }

    /**
     * The -1 defaults match the key of a whole-track "audio" dialog.
     */
    @JvmStatic
    @JvmOverloads
    fun matchesAudioKey(key: String, url: String, startPosition: Long = -1, endPosition: Long = -1): Boolean {
        return key == buildAudioKey(url, startPosition, endPosition)
    }
}
