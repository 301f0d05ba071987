/*
 * Holds one moment record decoded with kotlinx.serialization, carrying its counts, flags, text,
 * tag names, images and optional links to related items. Every property has a default, so a
 * payload that omits a key still decodes, giving an empty string, zero, false, null or an empty
 * list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name labels the serial descriptor, not any JSON key. Data-class equals,
 * hashCode, toString and copy use only constructor properties, so the body property isTopAdmin is
 * left out of them.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.moment.MomentBean")
data class MomentBean(
    val uuid: String = "",
    @SerialName("author_uuid")
    val authorUuid: String = "",
    @SerialName("comment_count")
    val commentCount: Int = 0,
    @SerialName("create_time")
    val createTime: Long = 0L,
    val editable: Boolean = false,
    val available: Boolean = false,
    @SerialName("like_count")
    val likeCount: Int = 0,
    @SerialName("story_uuid")
    val storyUuid: String? = null,
    val liked: Boolean = false,
    val type: String = "",
    val text: String? = null,
    @SerialName("from_tag_name")
    val fromTagName: String = "",
    @SerialName("story_comment_uuid")
    val storyCommentUuid: String? = null,
    @SerialName("c_discussion_uuid")
    val discussUuid: String? = null,
    @SerialName("ai_character_uuid")
    val aiCharacterUuid: String? = null,
    @SerialName("story_highlight_uuid")
    val storyHighlightUuid: String? = null,
    @SerialName("tag_names")
    val tagNames: List<String> = listOf(),
    val images: List<ImageBean> = listOf(),
    @SerialName("lucky_data")
    val multipleLuckyBoardBean: LuckyBoard? = null,
    @SerialName("live_uuid")
    val liveUuid: String? = null,
    @SerialName("recommend_user_uuids")
    val recommendUserPage: PageBean? = null,
    @SerialName("visibility_scope")
    val visibilityScope: String = "",
    @SerialName("is_visible")
    val isVisible: Boolean = false,
) {
    /** Whether the author is shown with the admin badge in the moment detail toolbar. */
    @SerialName("is_top_admin")
    val isTopAdmin: Boolean = false
}
