package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A membership label a priced item carries (video-highlight generation models): its name keys the
 * member's remaining discounted uses, discount is the price factor the label offers (1 = none).
 */
@Serializable
data class MemberLabelBean(
    @SerialName("name")
    val name: String = "",
    @SerialName("discount")
    val discount: Float = 1f,
)
