package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable followed-tag response: subscribed_tag_uuids fills the page bean, tags lists tag
 * entries, and collection_author_counts maps string keys to integer counts, all defaulted.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.follow.tag.FollowTagPageResponse")
data class FollowTagPageResponse(
    @SerialName("subscribed_tag_uuids")
    val page: PageBean = PageBean(),
    @SerialName("tags")
    val tags: List<TagBean> = emptyList(),
    @SerialName("collection_author_counts")
    val collectionAuthorCounts: Map<String, Int> = emptyMap()
)
