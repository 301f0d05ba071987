/*
 * Serializable holder of one client string, empty when missing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsSNSBindBean")
data class JsSNSBindBean(
    val client: String = ""
)
