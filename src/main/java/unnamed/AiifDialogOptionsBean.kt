/*
 * Holds a kotlinx-serializable set of dialog option strings for one target dialog, the indexes of
 * the correct options, and a pass-through value decoded by PassThroughSerializer; any field
 * missing from the input falls back to its default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.ws.AIIFDialogOptionsGeneratedBean")
data class AiifDialogOptionsBean(
    @SerialName("target_dialog_uuid")
    val targetDialogUuid: String = "",

    @SerialName("dialog_options")
    val dialogOptions: List<String> = emptyList(),
    @SerialName("correct_dialog_options_indexes")
    val correctDialogOptionsIndexes: List<Int> = emptyList(),

    @SerialName("pass_through")
    @Serializable(with = PassThroughSerializer::class)
    val passThrough: String? = null,
) {
    /**
     * Prints the serial name's short form rather than the Kotlin class name.
     */
    override fun toString(): String =
        "AIIFDialogOptionsGeneratedBean(targetDialogUuid=$targetDialogUuid, dialogOptions=$dialogOptions, " +
            "correctDialogOptionsIndexes=$correctDialogOptionsIndexes, passThrough=$passThrough)"
}
