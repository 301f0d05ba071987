package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when name or price is absent, yielding an empty name and zero
 * price.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai.AiImagePaymentBean")
data class AiImagePaymentBean(
    val name: String = "",
    val price: Long = 0
)

/** The same bean under the name its readers use. */
typealias AiImagePayment = AiImagePaymentBean
