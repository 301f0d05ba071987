/*
 * Models a JSON response for an index module, decoded with kotlinx.serialization. Every property
 * has a default, so keys absent from the input yield empty strings, lists, maps or a fresh
 * PageBean instead of failing decoding.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name sets the descriptor name apart from this class's package, which matters
 * wherever that name is used, such as polymorphic type tags.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.index.response.IndexModuleItemResponse")
data class IndexModuleItemResponse(
    @SerialName("current_module_uuid")
    val currentModuleUuid: String = "",
    val modules: List<IndexModuleBean> = emptyList(),
    val categories: List<IndexCategoryBean> = emptyList(),
    @SerialName("item_uuids")
    val page: PageBean = PageBean(),
    val items: List<IndexModuleItemBean> = emptyList(),
    val collections: List<CollectionBean> = emptyList(),
    val stories: List<StoryBean> = emptyList(),
    val xstories: List<XStoryBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    @SerialName("subscribed_collections_updated_stories_count")
    val updateStoriesCount: Map<String, Int> = emptyMap(),
    val topics: List<TopicBean> = emptyList(),
    @SerialName("ai_characters")
    val aiCharacters: List<AiCharacterBean> = emptyList(),
    @SerialName("story_highlights")
    val storyHighlights: List<VideoHighlightBean> = emptyList(),
    val videos: List<VideoBean> = emptyList()
)
