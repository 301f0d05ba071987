/*
 * Reads a dialog's audio from the comment arguments and works out which URI can be played. For
 * "audio_clip" dialogs, it uses the content URL plus clip bounds. For "audio" dialogs, it keeps
 * both a remote URI and a local cached-file URI and prefers the local one when the file exists.
 * Audio keys from AudioPlayer are matched against these URIs.
 */
package com.velvoto.crucio.ui.story.dialogcomment.audio

import android.net.Uri
import android.os.Bundle
import app.permission.Storage.InternalFile
import unnamed.DialogComposite
import unnamed.StoryComposite
import unnamed.DimenUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.story.dialogcomment.base.DialogCommentArguments
import com.velvoto.crucio.ui.story.story.tools.DialogAudioHelper
import java.io.File

class DialogAudioCommentRepository(bundle: Bundle) : DialogCommentArguments(bundle) {
    /**
     * audio_clip dialogs fill audioUri, clipStart and clipEnd, while audio dialogs fill
     * remoteAudioUri and localAudioUri. The unused set stays at its default.
     */
    var audioUri: Uri? = null
    var audioUrl: String? = null
    var clipStart: Long = -1L
    var clipEnd: Long = -1L
    var remoteAudioUri: Uri? = null
    var localAudioUri: Uri? = null

    /**
     * Construction fails fast. A missing clip URL, missing dialog audio or any other dialog type
     * throws IllegalArgumentException, so the fragment cannot start with nothing to play.
     */
    init {
        if (dialogComposite.dialog?.type == "audio_clip") {
            audioUrl = dialogComposite.contentAudioUrl
            audioUri = if (audioUrl.isNullOrEmpty()) Uri.EMPTY else Uri.parse(audioUrl)
            clipStart = dialogComposite.dialog?.audioClip?.start ?: -1L
            clipEnd = dialogComposite.dialog?.audioClip?.end ?: -1L
            if (audioUri == null || audioUrl.isNullOrEmpty()) {
                throw IllegalArgumentException("audioUri = Null!")
            }
        } else if (dialogComposite.dialog?.type == "audio") {
            val audio = requireNotNull(dialogComposite.dialog?.audio) { "dialog audio null" }
            remoteAudioUri = Uri.parse(audio.url)
            // The local file location comes from the story audio directory and the remote URL.
            localAudioUri = Uri.fromFile(
                InternalFile.StoryAudioDirectory.getAudioFile(audio.url)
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
     * The value is passed to setDuration, which formats it as milliseconds; toInt truncates values
     * beyond the Int range.
     */
    fun getDuration(): Int {
        return dialogComposite.audioDuration.toInt()
    }

    fun getCoverUri(): Uri {
        val coverUrl = ApiUrl.Image.size42DpSmall(
            dialogComposite.character?.avatarUuid,
            DimenUtils.getDimensionPx(App.getContext(), R.dimen.avatar_display_size_large)
        )
        // A null cover URL gives Uri.EMPTY rather than null, because setCover takes a non-null
        // Uri.
        return coverUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
    }

    /**
     * For audio dialogs, the cached local file wins only if its path exists on disk. Otherwise,
     * including when the path is null, the remote URI is returned. Any other type returns null.
     */
    fun getPlayableUri(): Uri? {
        return if (dialogComposite.dialog?.type == "audio_clip") {
            audioUri
        } else if (dialogComposite.dialog?.type == "audio" && localAudioUri != null) {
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

    /**
     * Clip keys are matched together with their start and end. Plain audio matches if either the
     * local or the remote URI matches, since either may have been played.
     */
    fun matchesKey(key: String): Boolean {
        return when {
            dialogComposite.dialog?.type == "audio_clip" -> {
                val range = dialogComposite.dialog?.audioClip
                DialogAudioHelper.matchesAudioKey(
                    key,
                    audioUri.toString(),
                    range?.start ?: -1L,
                    range?.end ?: -1L
                )
            }
            dialogComposite.dialog?.type == "audio" -> {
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
            storyComposite: StoryComposite,
            commentType: String?
        ): Bundle {
            return DialogCommentArguments.createBundle(dialogComposite, storyComposite, commentType)
        }
    }
}
