/*
 * Holds one decoded JSON response whose keys map onto lists of item beans, string identifiers and
 * a string-to-string map through kotlinx.serialization.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All nine fields default to empty, so a missing key yields an empty collection; tag_info_texts is
 * read into tagInfoMap.
 */
@Serializable
data class TopSearchResponse(
    @SerialName("top_searches")
    val topSearches: List<IconTextActionBean> = emptyList(),

    @SerialName("banner_op_slots")
    val bannerOpSlots: List<OpSlot2Bean> = emptyList(),

    @SerialName("hot_story_uuids")
    val hotStoryUuids: List<String> = emptyList(),

    @SerialName("hot_tags")
    val hotTags: List<TagBean> = emptyList(),

    @SerialName("tag_info_texts")
    val tagInfoMap: Map<String, String> = emptyMap(),

    @SerialName("stories")
    val stories: List<StoryBean> = emptyList(),

    @SerialName("xstories")
    val xstories: List<XStoryBean> = emptyList(),

    @SerialName("collections")
    val collections: List<CollectionBean> = emptyList(),

    @SerialName("users")
    val users: List<UserBean> = emptyList()
)
