/*
 * Decodes an AI character update reply; the character UUID is read from either of two JSON keys,
 * and missing fields default to empty values.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.velvoto.crucio.data.ai_character.AiCharacterUpdateResponse")
data class AiCharacterUpdateResponse(
    @JsonNames("character_uuid", "new_character_uuid")
    val characterUuid: String = "",
    val characters: List<AiCharacter> = emptyList(),
    val collections: List<Collection2> = emptyList(),
)
