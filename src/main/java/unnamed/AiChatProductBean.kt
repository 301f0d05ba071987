/*
 * Holds one AI chat product decoded by kotlinx.serialization, with defaults so that any missing
 * key still decodes.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing display_price decodes to null, while a missing price becomes 0, so the two stay
 * distinguishable.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.pay.ai_chat.AiChatProductBean")
data class AiChatProductBean(
    val uuid: String = "",
    val name: String = "",

    @SerialName("corner_text")
    val cornerText: String? = null,

    @SerialName("display_price")
    val displayPrice: Long? = null,
    val price: Long = 0,

    val quantity: Int? = null,
    val period: PaymentPeriod? = null
)
