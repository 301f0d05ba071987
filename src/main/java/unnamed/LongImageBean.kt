/*
 * Serializable holder of a single image URL, stored under the serialized key image_url.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.others.LongImageBean")
data class LongImageBean(
    @SerialName("image_url")
    val imageUrl: String = "",
)
