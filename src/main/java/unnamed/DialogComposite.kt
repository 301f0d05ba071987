/*
 * Wraps a dialog entry with its character, role code and durations that are worked out once from
 * the dialog's media, and resolves which audio to play. fromDialog fills the durations according
 * to the dialog type, while ofRole only tags a role. contentUri builds on audioUrl: it prefers an
 * existing file in the story audio directory and falls back to parsing the URL. The ad composite
 * is transient, so it is left out of serialization and comes back as its default null.
 */
package unnamed

import android.net.Uri
import unnamed.AppFileDirs.InternalFile.StoryAudioDir
import java.io.File
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.velvoto.crucio.data.storydialog.internal.DialogComposite")
data class DialogComposite(
    val character: CharacterBean? = null,
    val dialog: DialogBean? = null,
    @Transient
    val feedAdComposite: GmAdComposite.GmComposite? = null,
    val roleType: Int = -1,
    val index: Int = -1,
    val realVideoDuration: Long = 0,
    val videoDuration: Long = 0,
    val audioDuration: Long = 0,
    val contentAudioUrl: String? = null,
) {
    companion object {

        fun fromDialog(
            dialog: DialogBean,
            character: CharacterBean,
            contentAudioUrl: String,
        ): DialogComposite {
            val roleId = character.role
            val index = dialog.index
            var realVideoDuration: Long = 0
            var videoDuration: Long = 0
            var audioDuration: Long = 0

            // Durations stay 0 when the type matches no branch or when the matching media object
            // is null.
            when (dialog.type) {
                "video_clip" -> {
                    dialog.videoClip?.let { videoClip ->
                        realVideoDuration = videoClip.end - videoClip.start
                        // The span is floored at 1000 for playback. For example, start 2000 and
                        // end 2500 give a real duration of 500 but a videoDuration of 1000.
                        videoDuration = realVideoDuration.coerceAtLeast(1000)
                    }
                }
                "audio" -> {
                    dialog.audio?.let { audio ->
                        audioDuration = audio.duration
                    }
                }
                "video" -> {
                    dialog.video?.let { video ->
                        realVideoDuration = video.duration
                        videoDuration = realVideoDuration.coerceAtLeast(1000)
                    }
                }
                "audio_clip" -> {
                    // Audio clip length is end minus start and, unlike video, has no minimum.
                    dialog.audioClip?.let { audioClip ->
                        audioDuration = audioClip.end - audioClip.start
                    }
                }
            }

            return DialogComposite(
                character,
                dialog,
                null,
                roleId,
                index,
                realVideoDuration,
                videoDuration,
                audioDuration,
                contentAudioUrl
            )
        }

        /**
         * All durations stay 0, contentAudioUrl stays null and index is -1, so this only tags a
         * role.
         */
        fun ofRole(dialog: DialogBean, character: CharacterBean, roleId: Int): DialogComposite {
            return DialogComposite(
                character = character,
                dialog = dialog,
                roleType = roleId,
                index = -1
            )
        }
    }

    fun withDialog(newDialog: DialogBean): DialogComposite {
        return copy(dialog = newDialog)
    }

    val contentUri: Uri? get() {
        val audioUri = audioUrl ?: return null

        // Audio clips are parsed directly, with no local file lookup.
        if (dialog?.type == "audio_clip") {
            return Uri.parse(audioUri)
        }

        val localPath: File = StoryAudioDir.getStoryAudioFile(audioUri)
        return if (localPath.exists()) Uri.fromFile(localPath) else Uri.parse(audioUri)
    }

    /**
     * Audio clips take their URL from contentAudioUrl; every other type reads it from the dialog's
     * audio.
     */
    val audioUrl: String? get() {
        return if (dialog?.type == "audio_clip") {
            contentAudioUrl
        } else {
            dialog?.audio?.url
        }
    }

    // Reserved negative role codes
    fun isSpecialRole(): Boolean {
        return roleType == -41 || roleType == -31 || roleType == -21
    }

    /**
     * The default -1 counts as no role, and so do the negative special codes.
     */
    fun hasRoleType(): Boolean {
        return roleType >= 0
    }
}
