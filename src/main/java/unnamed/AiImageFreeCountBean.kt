/*
 * Serializable holder for a price description read from the price_desc JSON key, optional on
 * input.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AiImageFreeCountBean(
    @SerialName("price_desc")
    val priceDesc: String = "",
)
