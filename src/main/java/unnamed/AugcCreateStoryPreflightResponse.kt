/*
 * Decodes the reply read before story creation: the next story id, the character ids that can be
 * sketched, and the existing collections and stories.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to an empty string or an empty list.
 */
@Serializable
@SerialName(value="com.velvoto.crucio.data.augc.create.AugcCreateStoryPreflightResponse")
data class AugcCreateStoryPreflightResponse(
    @SerialName(value="available_character_uuids_to_sketch")
    val availableCharacterUuids: List<String?> = emptyList(),
    @SerialName(value="next_ugc_story_uuid")
    val ugcStoryUuid: String = "",
    @SerialName(value="ugc_collections")
    val ugcCollections: List<UgcCollectionBean?> = emptyList(),
    @SerialName(value="ugc_stories")
    val ugcStories: List<UgcStoryBean?> = emptyList(),
)
