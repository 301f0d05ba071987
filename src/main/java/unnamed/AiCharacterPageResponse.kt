package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JsonNames accepts either key for page and characters; every field has a default, so missing keys
 * decode to empty values.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_character.AiCharacterPageResponse")
data class AiCharacterPageResponse(
    @JsonNames("character_uuids", "ai_character_uuids") val page: PageInfo = PageInfo(),
    @JsonNames("characters", "ai_characters") val characters: List<AiCharacter> = emptyList(),
    val users: List<User> = emptyList(),
    @SerialName("has_draft") val hasDraft: Boolean? = null,
    val banners: List<BannerBean> = emptyList(),
) {
    /** The characters under the name the profile flows read. */
    val aiCharacters: List<AiCharacter> get() = characters

    /** The page envelope under the name the index paging source reads. */
    val pageInfo: PageInfo get() = page

    val hasMore: Boolean get() = page.hasMore

    /** Whether the draft entry shows on the own profile's character page; it follows has_draft. */
    val isLoading: Boolean? get() = hasDraft
}
