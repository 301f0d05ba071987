package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A pay request from the web page (the kotlinx twin of jsbridge ProductPayInfo): the offered
 * channels, the product, its price text and extra data. PayModel.fromResponse turns it into a
 * PayModel. Every field has a default, so missing keys decode to empty values.
 */
@Serializable
data class ListSerializerHolder(
    @SerialName("channels") val channelList: List<String> = emptyList(),
    val productId: String = "",
    val productRMB: String = "",
    val extraData: String? = null,
)
