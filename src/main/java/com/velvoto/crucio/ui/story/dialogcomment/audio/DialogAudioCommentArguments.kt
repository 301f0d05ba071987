/*
 * Reads the audio details of a dialog comment from the inherited dialogComposite, either as an
 * audio clip or as a full audio dialog. It exposes the URIs used for playing, sharing and matching
 * player keys. Construction throws IllegalArgumentException for any other dialog type or when the
 * audio URL is missing.
 */
package com.velvoto.crucio.ui.story.dialogcomment.audio

import android.net.Uri
import android.os.Bundle
import app.image.ImageUrlBuilder
import app.storage.AppStorage
import unnamed.DimenUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.story.dialogcomment.base.DialogCommentArguments
import com.velvoto.crucio.tools.media.AudioPlayerHelper
import unnamed.DialogComposite
import unnamed.StoryComposite
import java.io.File

class DialogAudioCommentArguments(bundle: Bundle) : DialogCommentArguments(bundle) {
    var startMillis: Long = -1
        get
        private set
    var endMillis: Long = -1
        get
    var audioUrl: String? = null
        get
    var audioClipUri: Uri? = null
        get
    var remoteAudioUri: Uri? = null
        get
        private set
    var localAudioUri: Uri? = null
        get

    val duration: Int
        get() = dialogComposite.duration.toInt()

    val defaultCoverUri: Uri
        get() {
            val url = dialogComposite.avatar.uuid
            val imageUrl = ImageUrlBuilder.buildImageUrl(url, DimenUtils.getDimenPixel(App.getContext(), R.dimen.avatar_size_grid))
            // When no image URL can be built, this falls back to Uri.EMPTY, so the return value is
            // never null.
            return if (imageUrl != null) Uri.parse(imageUrl) else Uri.EMPTY
        }

    fun getAudioUri(): Uri? {
        return if (dialogComposite.isAudioClip) {
            audioClipUri
        } else if (dialogComposite.isAudioDialog && localAudioUri != null) {
            val path = localAudioUri!!.path
            if (path != null && File(path).exists()) {
                localAudioUri
            } else {
                remoteAudioUri
            }
        } else {
            null
        }
    }

    fun matchesKey(key: String): Boolean {
        return if (dialogComposite.isAudioClip) {
            val audioClip = dialogComposite.dialog.audioClip
            // A clip passes its start and end millis along with its URI. A dialog matches when the
            // key fits either its local URI or its remote URI.
            AudioPlayerHelper.matchesAudio(key, audioClipUri.toString(), audioClip.startMillis, audioClip.endMillis)
        } else {
            dialogComposite.isAudioDialog && (AudioPlayerHelper.matchesAudio(key, localAudioUri.toString()) ||
                    AudioPlayerHelper.matchesAudio(key, remoteAudioUri.toString()))
        }
    }

    companion object {
        fun createArguments(dialogComposite: DialogComposite, storyComposite: StoryComposite, commentType: String?): Bundle {
            return factory.createBundle(dialogComposite, storyComposite, commentType)
        }
    }

    init {
        if (dialogComposite.isAudioClip) {
            audioUrl = dialogComposite.audioUrl
            // A null or empty URL becomes Uri.EMPTY, and the URL test below then rejects it.
            audioClipUri = if (audioUrl.isNullOrEmpty()) Uri.EMPTY else Uri.parse(audioUrl)
            startMillis = dialogComposite.dialog.audioClip.startMillis
            endMillis = dialogComposite.dialog.audioClip.endMillis
            if (audioClipUri == null || audioUrl.isNullOrEmpty()) {
                throw IllegalArgumentException("audioUri = Null!")
            }
        } else if (dialogComposite.isAudioDialog) {
            val audio = dialogComposite.dialog.audio
            remoteAudioUri = Uri.parse(audio.url)
            // This URI points to the storage file for this URL whether or not that file exists
            // yet; getAudioUri checks for the file when it is called.
            localAudioUri = Uri.fromFile(AppStorage.InternalFile.StoryAudioDir.getStoryAudioFile(audio.url))
            audioUrl = audio.url
            require(!(remoteAudioUri == null || localAudioUri == null || audioUrl.isNullOrEmpty())) { "remoteAudioUri || localAudioUri = Null!" }
        } else {
            throw IllegalArgumentException("dialog type invalid!")
        }
    }
}
