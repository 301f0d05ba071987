/*
 * Serializable generation model option for highlight drafts: name, model id, per-second price for
 * regular and svip users, and an optional member label.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoHighlightDraftGenerationModelBean(
    @SerialName("name")
    val name: String = "",
    @SerialName("model")
    val model: String = "",
    @SerialName("xyg_price_per_second")
    val xygPricePerSecond: Int = 0,
    @SerialName("xyg_price_per_second_for_svip")
    val xygPricePerSecondForSvip: Int = 0,
    @SerialName("member_label")
    val memberLabel: MemberLabelBean? = null,
)
