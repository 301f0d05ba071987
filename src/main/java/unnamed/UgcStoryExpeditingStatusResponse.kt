/*
 * Holds the expediting status of a UGC story, decoded with kotlinx.serialization from snake_case
 * keys. A missing key falls back to an empty string, false or a default extra-action bean.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcStoryExpeditingStatusResponse")
data class UgcStoryExpeditingStatusResponse(
    @SerialName("balance_text")
    val balanceText: String = "",
    @SerialName("button_text")
    val buttonText: String = "",
    @SerialName("extra_action")
    val extraAction: UgcExpeditingStatusExtraActionBean = UgcExpeditingStatusExtraActionBean(),
    @SerialName("has_enough_balance")
    val hasEnoughBalance: Boolean = false,
    @SerialName("time_text")
    val timeText: String = ""
)
