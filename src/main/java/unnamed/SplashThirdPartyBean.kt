/*
 * A serializable splash ad record whose fields all have defaults, so absent JSON keys decode to
 * empty values; the JSON key data fills luckyBoardData.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

@Serializable
@SerialName("com.velvoto.crucio.data.ad.SplashThirdPartyBean")
data class SplashThirdPartyBean(
    val uuid: String = "",
    val channel: String = "",
    val track: JsonPrimitive = JsonNull,
    @SerialName("data") val luckyBoardData: LuckyBoardDataBean = LuckyBoardDataBean(),
    val slots: List<LuckyBoardBean> = emptyList()
)
