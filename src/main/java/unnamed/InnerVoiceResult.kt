package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "data" of an inner-voice request of an ai chat dialog: the generated inner voice in
 * [output], or why it failed in [errorMessage].
 */
@Serializable
data class InnerVoiceResult(
    val output: String? = null,
    @SerialName("error_message")
    val errorMessage: String? = null,
)
