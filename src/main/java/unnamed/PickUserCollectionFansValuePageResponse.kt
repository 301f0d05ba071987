/*
 * Deserializable page response: a page value read from story_uuids, string-keyed fan values and
 * badges, and lists of collections, stories and users. Every field has an empty default, so a
 * reply missing any key still decodes.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.pick.PickUserCollectionFansValuePageResponse")
data class PickUserCollectionFansValuePageResponse(
    @SerialName("story_uuids")
    val page: PageBean = PageBean(),
    @SerialName("collection_fans_values")
    val collectionFansValueMap: Map<String, Long> = mapOf(),
    @SerialName("collection_fans_badges")
    val collectionFansBadgesMap: Map<String, String> = mapOf(),
    val collections: List<CollectionBean> = listOf(),
    val stories: List<StoryBean> = listOf(),
    val users: List<UserBean> = listOf()
)
