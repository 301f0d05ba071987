/*
 * Serializable pairing of a UGC dialog with its character and user; it derives video durations at
 * construction and builds an event key from the dialog's fields.
 */
package unnamed

import kotlin.math.max
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.internal.UgcDialogComposite")
data class UgcDialogComposite(
    val dialog: UgcDialogBean,
    var character: UgcCharacterBean,
    val user: User,
) {
    var aiGameReadingDuration: Long? = null

    /**
     * Set only by init; for a video clip it is at least 1000, and otherwise it is 0.
     */
    var videoDuration: Long

    var videoRealDuration: Long

    // Durations are always recomputed from the dialog's video clip, also after deserialization
    init {
        val videoClip = dialog.videoClip
        if ("video_clip" == dialog.type && videoClip != null) {
            // For example, start 2000 and end 2500 give a real duration of 500 and a videoDuration
            // of 1000, while a 3000-long clip keeps 3000 for both.
            val l = (videoClip.end - videoClip.start)
            videoRealDuration = l
            videoDuration = max(l, 1000L)
        } else {
            videoRealDuration = 0L
            videoDuration = 0L
        }
    }

    /**
     * 由 对话Uuid + 对话type + 选项uuid 拼成的事件 key
     */
    val eventKey: String
        get() {
            // The selected option uuid is appended after the pieces produced by buildStrings.
            val arr = MiscHelpers.buildStrings(
                "d_",
                dialog.uuid,
                "_t_",
                dialog.type,
                "op_s"
            ).append(dialog.selectedOptionUuid)
            return arr.toString()
        }
}
