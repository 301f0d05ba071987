/*
 * Token holder read with kotlinx.serialization; a missing token key falls back to the default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.profile.VerifyInfo")
data class VerifyInfo(
    val token: String = "",
)
