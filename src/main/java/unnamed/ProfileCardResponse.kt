/*
 * Serializable response holding a list of type strings, which defaults to empty when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.profile.ProfileCardResponse")
data class ProfileCardResponse(
    val types: List<String> = emptyList()
)
