/*
 * Holds one discussion post decoded by kotlinx.serialization, mapping snake_case keys to
 * properties. Every field has a default, so missing keys decode to empty values instead of
 * failing. Only the like count and liked flag are var, so they can change after decoding.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.discuss.DiscussBean")
data class DiscussBean(
    val uuid: String = "",
    @SerialName("author_uuid")
    val authorUuid: String = "",
    @SerialName("comment_count")
    val commentCount: Int = 0,
    @SerialName("create_time")
    val createTime: Long = 0,
    val editable: Boolean = false,
    @SerialName("show_svip_editable_icon")
    val showSvipEditableIcon: Boolean = false,
    val available: Boolean = false,
    @SerialName("like_count")
    var likeCount: Int = 0,
    var liked: Boolean = false,
    val text: String = "",
    val images: List<ImageBean> = emptyList(),
    @SerialName("story_uuid")
    val storyUuid: String = "",
    @SerialName("collection_role_uuid")
    val roleUuid: String? = null,
    val type: String = "",
    @SerialName("lucky_data")
    val multipleLuckyBoard: LuckyBoard? = null
) {
    /** The discussion's text; the list and detail holders read it under this name. */
    val content: String
        get() = text

    /**
     * True only when roleUuid is non-null and non-empty and at least one image exists; a null
     * roleUuid makes the safe call yield null, which is not equal to true.
     */
    fun hasRoleAndImages(): Boolean {
        return roleUuid?.isNotEmpty() == true && images.isNotEmpty()
    }
}
