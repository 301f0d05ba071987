/*
 * Models a serialized response carrying a character id, lists of characters, roles, collections,
 * users, videos and voices, and a profile-refining flag. Every field has a default, so missing
 * keys decode to empty strings, empty lists or false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_character.AiCharacterResponse")
data class AiCharacterResponse(
    @SerialName("character_uuid")
    val characterUuid: String = "",
    val characters: List<AiCharacterBean> = emptyList(),
    @SerialName("collection_roles")
    val collectionRoles: List<RoleBean> = emptyList(),
    val collections: List<CollectionBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    val videos: List<VideoBean> = emptyList(),
    @SerialName("is_profile_refining")
    val isProfileRefining: Boolean = false,
    @SerialName("tts_voices")
    val ttsVoices: List<AiTTSVoiceBean> = emptyList(),
)
