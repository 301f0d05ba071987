/*
 * Serializable chat transaction holding a delta string, its type and the version range it spans;
 * absent fields default to empty or zero.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_quest.ChatTransactionBean")
data class ChatTransactionBean(
    val delta: String = "",
    val type: String = "",
    @SerialName("from_version") val fromVersion: Int = 0,
    @SerialName("to_version") val toVersion: Int = 0,
)
