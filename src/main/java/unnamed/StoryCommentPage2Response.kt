/*
 * Describes one serialized page of story comments, implementing CommentPageResponse. It carries
 * the related stories, collections and users, the comments themselves, three page lists for top,
 * hot and latest comments, and maps of top-comment reply info and user fan badges. Every property
 * has a default, so keys missing from the payload decode to empty lists, maps or blank values.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.velvoto.crucio.data.comment.StoryCommentPage2Response")
data class StoryCommentPage2Response(
    @SerialName("xstories") val xStories: List<XStory> = emptyList(),
    @JsonNames("current_moment_uuid", "current_discussion_uuid", "current_story_uuid") val currentTargetUuid: String = "",
    val collections: List<Collection2> = emptyList(),
    val stories: List<Story> = emptyList(),
    override val users: List<User> = emptyList(),
    @SerialName("xusers") override val xUsers: List<XUser> = emptyList(),
    override val comments: List<Comment> = emptyList(),
    @SerialName("top_comment_uuids") override val topPage: PageInfo = PageInfo(),
    @SerialName("hot_comment_uuids") override val hotPage: PageInfo = PageInfo(),
    @SerialName("latest_comment_uuids") override val latestPage: PageInfo = PageInfo(),
    @SerialName("top_comment_reply_infos") override val topReplyCommentInfoMap: Map<String, ReplyCommentInfo> = mapOf(),
    @SerialName("user_fans_badges") override val userFansBadgeMap: Map<String, String> = mapOf()
): CommentPageResponse
