/*
 * Models a decoded JSON response that carries a discussion detail page along with its comment
 * data, and implements CommentPageResponse so shared comment-page code can read its users,
 * comments, pages and maps. Every property has an empty default, so a key missing from the JSON
 * decodes to an empty value.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.velvoto.crucio.data.discuss.DiscussDetailPage2Response")
data class DiscussDetailPage2Response(
    @JsonNames("current_moment_uuid", "current_discussion_uuid", "current_story_uuid")
    val currentTargetUuid: String = "",
    val collections: List<CollectionBean> = emptyList(),
    val stories: List<StoryBean> = emptyList(),
    override val users: List<UserBean> = emptyList(),
    @SerialName("xusers")
    override val xUsers: List<XUser> = emptyList(),
    override val comments: List<CommentBean> = emptyList(),
    @SerialName("top_comment_uuids")
    override val topPage: PageBean = PageBean(),
    @SerialName("hot_comment_uuids")
    override val hotPage: PageBean = PageBean(),
    @SerialName("latest_comment_uuids")
    override val latestPage: PageBean = PageBean(),
    @SerialName("top_comment_reply_infos")
    override val topReplyCommentInfoMap: Map<String, ThreadLink> = emptyMap(),
    @SerialName("user_fans_badges")
    override val userFansBadgeMap: Map<String, String> = emptyMap(),
    val discussions: List<DiscussBean> = emptyList(),
    @SerialName("collection_roles")
    val roles: List<RoleBean> = emptyList(),
) : CommentPageResponse
