/*
 * Serializable value holder of seven strings and one Long timestamp; each field has a default, so
 * JSON that lacks any of these keys still decodes.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.qq.QQApiParamsEntity")
data class QQApiParamsEntity(
    val serialNumber: String = "",
    val tokenId: String = "",
    val pubAcc: String = "",
    val pubAccHint: String = "",
    val nonce: String = "",
    val timestamp: Long = 0,
    val bargainorId: String = "",
    val sig: String = ""
)
