package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * 对话评论页返回 (a comment page: CommentItemPagingSource reads it as CommentPageResponse)
 */
@Serializable
data class DialogCommentPageResponse(
    @JsonNames("comment_uuids", "recent_comment_uuids")
    override val latestPage: PageBean = PageBean(),
    @SerialName("hot_comment_uuids")
    override val hotPage: PageBean = PageBean(),
    override val comments: List<CommentBean> = emptyList(),
    override val users : List<UserBean> = emptyList(),
    @SerialName("xusers") override val xUsers: List<XUser> = emptyList(),
    @SerialName("top_comment_reply_infos") override val topReplyCommentInfoMap: Map<String, ReplyCommentInfo> = emptyMap(),
    @SerialName("user_fans_badges")
    override val userFansBadgeMap: Map<String, String> = emptyMap(),
    @SerialName("current_dialog_uuid")
    val currentDialogUuid: String = "",
    val dialogs: List<DialogBean> = emptyList(),
    val collections: List<CollectionBean> = emptyList(),
    val stories: List<StoryBean> = emptyList(),
) : Response2, CommentPageResponse
