/*
 * Holds a decoded response of AI interactive collections and stories, plain collections and
 * stories, paging info, users and the current collection UUID. Every property has a default, so
 * absent JSON keys decode to empty values.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the Kotlin class name as the serial descriptor name.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.augc.collection.AugcCollectionStoriesResponse")
data class AugcCollectionStoriesResponse(
    @SerialName("current_ugc_collection_uuid")
    val currentUgcCollectionUuid: String = "",
    @SerialName("ugc_ai_interactive_collection_infos")
    val ugcAiInteractiveCollectionInfos: List<AugcCollectionInfoBean> = emptyList(),
    @SerialName("ugc_ai_interactive_story_infos")
    val ugcAiInteractiveStoryInfos: List<AugcStoryInfoBean> = emptyList(),
    @SerialName("ugc_collections")
    val ugcCollections: List<UgcCollection> = emptyList(),
    @SerialName("ugc_stories")
    val ugcStories: List<UgcStoryBean> = emptyList(),
    @SerialName("ugc_story_uuids")
    val page: PageInfo = PageInfo(),
    @SerialName("users")
    val users: List<User> = emptyList()
)
