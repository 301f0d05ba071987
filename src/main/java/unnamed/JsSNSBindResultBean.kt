/*
 * Serializable result of an SNS binding; by default it reports failure with an empty message.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsSNSBindResultBean")
data class JsSNSBindResultBean(
    val success: Boolean = false,
    val message: String = "",
)
