/*
 * Holds a story's permission flags, counters, status and identifiers, decoded with
 * kotlinx.serialization from the snake_case keys mapped by each @SerialName.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the input decodes as false, 0, an empty
 * string, or null for onlineStoryUuid.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.augc.collection.AugcStoryInfoBean")
data class AugcStoryInfoBean(
    @SerialName("allow_manage_character")
    val allowManageCharacter: Boolean = false,
    @SerialName("allow_submit")
    val allowSubmit: Boolean = false,
    @SerialName("click_count")
    val clickCount: Int = 0,
    @SerialName("comment_count")
    val commentCount: Int = 0,
    @SerialName("like_count")
    val likeCount: Int = 0,
    @SerialName("online_story_uuid")
    val onlineStoryUuid: String? = null,
    @SerialName("status")
    val status: String = "",
    @SerialName("story_uuid")
    val storyUuid: String = "",
) {
    companion object
}
