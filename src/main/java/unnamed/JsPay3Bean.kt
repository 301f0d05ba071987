/*
 * Serializable bridge data naming a channel and productUuid, both empty by default; extraData,
 * null by default, goes through JsonStringSerializer.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsPay3Bean")
data class JsPay3Bean(
    @SerialName("channel") val channel: String = "",
    @SerialName("productUuid") val productUuid: String = "",
    @SerialName("extraData") @Serializable(JsonStringSerializer::class) val extraData: String? = null,
)
