/*
 * Decodes one page of comments, along with their users and paging data, through
 * kotlinx.serialization. It exposes them through the CommentResponse interface so that shared
 * comment code can read it.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JSON keys differ from the property names. currentTargetUuid also accepts
 * current_story_highlight_uuid, and several fields map from snake_case keys. Any absent key takes
 * an empty default.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.video_highlight.VideoHighlightCommentPageResponse")
data class VideoHighlightCommentPageResponse(
    @JsonNames("current_story_highlight_uuid")
    val currentTargetUuid: String = "",
    override val users: List<UserBean> = emptyList(),
    @SerialName("xusers")
    override val xUsers: List<XUser> = emptyList(),
    override val comments: List<CommentBean> = emptyList(),
    @SerialName("hot_comment_uuids")
    override val hotPage: PageBean = PageBean(),
    @SerialName("latest_comment_uuids")
    override val latestPage: PageBean = PageBean(),
    @SerialName("top_comment_reply_infos")
    override val topReplyCommentInfoMap: Map<String, ThreadLink> = mapOf(),
    @SerialName("user_fans_badges")
    override val userFansBadgeMap: Map<String, String> = mapOf(),
) : CommentResponse
