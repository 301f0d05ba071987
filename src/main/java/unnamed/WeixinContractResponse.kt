/*
 * Holds one id decoded from JSON key pre_entrustweb_id; empty when that key is missing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.weixin.WeixinContractResponse")
data class WeixinContractResponse(@SerialName("pre_entrustweb_id") val preEntrustWebId: String = "")
