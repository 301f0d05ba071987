/*
 * Serializable wrapper holding UgcCharacterBean entries; a missing characters field decodes as an
 * empty list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcCharacterResponse")
data class UgcCharacterResponse(
    val characters: List<UgcCharacterBean> = listOf()
)
