/*
 * Holds a serializable background-audio entry that starts at a dialog index; internalAudioUrl is a
 * var defaulting to null, so it can be set after decoding.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.AIIFMultipleBgmBean")
data class AiifMultipleBgmBean(
    @SerialName("begin_from_dialog_index")
    val beginFromDialogIndex: Int = 0,
    @SerialName("audio_uuid")
    val audioUuid: String = "",

    @SerialName("internal_audio_url")
    var internalAudioUrl: String? = null,
) {
    /**
     * Uses the serial name's short form, matching the other beans.
     */
    override fun toString(): String =
        "AIIFMultipleBgmBean(beginFromDialogIndex=$beginFromDialogIndex, audioUuid=$audioUuid, " +
            "internalAudioUrl=$internalAudioUrl)"
}
