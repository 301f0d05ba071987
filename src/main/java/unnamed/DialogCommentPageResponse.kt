package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * 对话评论页返回
 */
@Serializable
data class DialogCommentPageResponse(
    @JsonNames("comment_uuids", "recent_comment_uuids")
    val latestPage: PageBean = PageBean(),
    @SerialName("hot_comment_uuids")
    val hotPage: PageBean = PageBean(),
    val comments: List<CommentBean> = emptyList(),
    val users : List<UserBean> = emptyList(),
    @SerialName("user_fans_badges")
    val userFansBadgeMap: Map<String, String> = emptyMap(),
    @SerialName("current_dialog_uuid")
    val currentDialogUuid: String = "",
    val dialogs: List<DialogBean> = emptyList(),
    val collections: List<CollectionBean> = emptyList(),
    val stories: List<StoryBean> = emptyList(),
) : Response2
