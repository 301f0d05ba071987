/*
 * Serializable lucky board entry in which the JSON key "data" maps to luckyBoardData; every field
 * has a default, so absent keys decode as null, an empty string or a default LuckyBoardDataBean.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("com.velvoto.crucio.data.ad.LuckyBoardBean")
data class LuckyBoardBean(
    @SerialName("uuid")
    val uuid: String? = null,
    @SerialName("channel")
    val channel: String = "",
    @SerialName("data")
    val luckyBoardData: LuckyBoardDataBean = LuckyBoardDataBean(),
    @SerialName("track")
    val track: JsonObject? = null
)
