/*
 * Serializable wrapper for character uuids read from "character_uuids", left empty when that key
 * is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcCharacterSwapResponse")
data class UgcCharacterSwapResponse(

    @SerialName("character_uuids")
    val characterUuids: List<String> = emptyList()
)
