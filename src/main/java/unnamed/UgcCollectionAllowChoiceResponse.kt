package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Deserialized reply saying whether a choice is allowed; keys missing from the input decode as
 * false and an empty message.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcCollectionAllowChoiceResponse")
data class UgcCollectionAllowChoiceResponse(
    @SerialName("allow_choice")
    val allowChoice: Boolean = false,
    @SerialName("not_allowed_message")
    val notAllowedMessage: String = ""
)
