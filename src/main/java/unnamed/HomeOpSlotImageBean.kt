/*
 * Serializable image entry with url, height and width; fields absent from the input decode to an
 * empty url and zero.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.homeopslot.HomeOpSlotImageBean")
data class HomeOpSlotImageBean(
    @SerialName("url") val url: String = "",
    @SerialName("height") val height: Int = 0,
    @SerialName("width") val width: Int = 0
)
