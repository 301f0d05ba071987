/*
 * Serializable response for one page of comments on a target, carrying the target lists, users,
 * comments and three comment pages that CommentResponse requires. Every property has a default, so
 * any key missing from the JSON decodes to an empty list, map or PageBean.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.velvoto.crucio.data.moment.Moment2CommentPageResponse")
data class Moment2CommentPageResponse(
    val moments: List<MomentBean> = listOf(),
    val collections: List<CollectionBean> = listOf(),
    val stories: List<StoryBean> = listOf(),
    @SerialName("ai_characters") val aiCharacters: List<AiCharacterBean> = listOf(),

    @JsonNames("current_moment_uuid", "current_discussion_uuid", "current_story_uuid")
    val currentTargetUuid: String = "",

    override val users: List<UserBean> = listOf(),
    @SerialName("xusers") override val xUsers: List<XUser> = listOf(),

    override val comments: List<CommentBean> = listOf(),
    @SerialName("top_comment_uuids") override val topPage: PageBean = PageBean(),
    @SerialName("hot_comment_uuids") override val hotPage: PageBean = PageBean(),
    @SerialName("latest_comment_uuids") override val latestPage: PageBean = PageBean(),

    @SerialName("top_comment_reply_infos") override val topReplyCommentInfoMap: Map<String, ThreadLink> = mapOf(),

    @SerialName("user_fans_badges") override val userFansBadgeMap: Map<String, String> = mapOf(),
) : CommentResponse
