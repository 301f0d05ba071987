/*
 * Serializable submit status with an optional congestion tip and an allowExpedite flag, read from
 * snake_case keys. When a key is absent it defaults to null or false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcSubmitStatusBean")
data class UgcSubmitStatusBean(
    @SerialName("congestion_tips") val congestionTip: UgcSubmitCongestionTipBean? = null,
    @SerialName("allow_expedite") val allowExpedite: Boolean = false,
)
