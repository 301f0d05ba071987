/*
 * A serializable image-size option: name, description and accepted payment methods, each empty by
 * default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON keys decode to the empty defaults instead of failing.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai.AiImageSizeTypeBean")
data class AiImageSizeTypeBean(

    @SerialName("name")
    val name: String = "",

    @SerialName("desc")
    val desc: String = "",

    @SerialName("payment_methods")
    val paymentMethods: List<AiImagePayment> = emptyList(),
)
