/*
 * Serializable response listing decoration type names, where a missing types field decodes as
 * empty.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.decoration.DecorationTypeResponse")
data class DecorationTypeResponse(
    @JvmField val types: List<String> = emptyList(),
)
