/*
 * Holds one page of notifications together with the stories, users, comments and other items they
 * refer to, each kept in its own list. Because every property has a default, a missing key decodes
 * as an empty list or a fresh PageInfo.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the Kotlin class name in the serial descriptor. The page
 * value is read from the notify_uuids key, and discusses is read from c_discussions.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.notify.NotifyPageResponse")
data class NotifyPageResponse(
    val collections: List<Collection2> = emptyList(),
    val comments: List<Comment> = emptyList(),
    val notifies: List<Notify> = emptyList(),
    val stories: List<Story> = emptyList(),
    val xstories: List<XStory> = emptyList(),
    val moments: List<Moment> = emptyList(),
    @SerialName("c_discussions")
    val discusses: List<CDiscussion> = emptyList(),
    val users: List<User> = emptyList(),
    val xusers: List<XUser> = emptyList(),
    @SerialName("notify_uuids")
    val page: PageInfo = PageInfo(),
    @SerialName("collection_role_tags")
    val collectionRoleTags: List<CollectionRoleTag> = emptyList(),
    @SerialName("collection_roles")
    val collectionRoles: List<CollectionRole> = emptyList(),
    @SerialName("ai_characters")
    val aiCharacters: List<AiCharacter> = emptyList(),
    @SerialName("story_highlights")
    val highlights: List<VideoHighlightBean> = emptyList(),
    val videos: List<Video> = emptyList()
)
