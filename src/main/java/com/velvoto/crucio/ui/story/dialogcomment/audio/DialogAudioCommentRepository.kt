package com.velvoto.crucio.ui.story.dialogcomment.audio

import android.net.Uri
import android.os.Bundle
import app.discuss.StoryItem
import app.permission.InternalFile
import app.playback.DialogComposite
import unnamed.DimenUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.story.dialogcomment.base.DialogCommentArguments
import com.velvoto.crucio.ui.story.story.tools.DialogAudioHelper
import java.io.File

class DialogAudioCommentRepository(bundle: Bundle) : DialogCommentArguments(bundle) {
    var audioUri: Uri? = null
    var audioUrl: String? = null
    var clipStart: Long = -1L
    var clipEnd: Long = -1L
    var remoteAudioUri: Uri? = null
    var localAudioUri: Uri? = null

    /**
     * A clip is checked first, so a dialog that is both clip and audio uses the clip fields. Any
     * other dialog type fails construction.
     */
    init {
        if (dialogComposite.isAudioClip) {
            audioUrl = dialogComposite.sourceUrl
            // An empty URL maps to Uri.EMPTY. The check below still throws on it, because the URL
            // itself is empty.
            audioUri = if (audioUrl.isNullOrEmpty()) Uri.EMPTY else Uri.parse(audioUrl)
            clipStart = dialogComposite.dialog.audioClipRange.start
            clipEnd = dialogComposite.dialog.audioClipRange.end
            if (audioUri == null || audioUrl.isNullOrEmpty()) {
                throw IllegalArgumentException("audioUri = Null!")
            }
        } else if (dialogComposite.isAudio) {
            // Plain audio keeps two URIs: the remote URL, and the local file it would be cached
            // as.
            val audio = dialogComposite.dialog.audioInfo
            remoteAudioUri = Uri.parse(audio.url)
            localAudioUri = Uri.fromFile(
                InternalFile.Directory.StoryAudioDirectory.getAudioFile(audio.url)
            )
            audioUrl = audio.url
            if (remoteAudioUri == null || localAudioUri == null || audioUrl.isNullOrEmpty()) {
                throw IllegalArgumentException("remoteAudioUri || localAudioUri = Null!")
            }
        } else {
            throw IllegalArgumentException("dialog type invalid!")
        }
    }

    /**
     * Narrows a Long millisecond value to Int.
     */
    fun getDuration(): Int {
        return dialogComposite.audioDurationMs.toInt()
    }

    fun getCoverUri(): Uri {
        val coverUrl = ApiUrl.Image.size42DpSmall(
            dialogComposite.clip.cover_url,
            DimenUtils.getDimensionPx(App.getContext(), R.dimen.avatar_display_size_large)
        )
        // Falls back to Uri.EMPTY when no sized cover URL is produced.
        return coverUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
    }

    fun getPlayableUri(): Uri? {
        return if (dialogComposite.isAudioClip) {
            audioUri
        } else if (dialogComposite.isAudio && localAudioUri != null) {
            val filePath = localAudioUri!!.path
            if (filePath == null) {
                remoteAudioUri
            } else if (File(filePath).exists()) {
                localAudioUri
            } else {
                remoteAudioUri
            }
        } else {
            null
        }
    }

    fun matchesKey(key: String): Boolean {
        return when {
            // The clip range is part of the match, so the same source with another range is not
            // this comment's audio.
            dialogComposite.isAudioClip -> {
                val range = dialogComposite.dialog.audioClipRange
                DialogAudioHelper.matchesAudioKey(
                    key,
                    audioUri.toString(),
                    range.start,
                    range.end
                )
            }
            // Playback may have started from either the cached file or the remote URL, so either
            // key counts.
            dialogComposite.isAudio -> {
                DialogAudioHelper.matchesAudioKey(
                    key, localAudioUri.toString()
                ) || DialogAudioHelper.matchesAudioKey(
                    key, remoteAudioUri.toString()
                )
            }
            else -> false
        }
    }

    companion object {
        fun createArguments(
            dialogComposite: DialogComposite,
            storyComposite: StoryItem,
            commentType: String?
        ): Bundle {
            return DialogCommentArguments.buildArguments(dialogComposite, storyComposite, commentType)
        }
    }
}
