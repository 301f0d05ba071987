/*
 * Holds one video highlight record decoded by kotlinx.serialization, with each property bound to a
 * snake_case key by its serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to empty strings, zero counts, nulls, available
 * true and liked false.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.video_highlight.VideoHighlightBean")
data class VideoHighlightBean(
  @SerialName("author_uuid")
  val authorUuid: String = "",
  @SerialName("comment_count")
  val commentCount: Int = 0,
  @SerialName("create_time")
  val createTime: Long = 0,
  @SerialName("desc")
  val desc: String? = null,
  @SerialName("story_uuid")
  val storyUuid: String = "",
  @SerialName("is_available")
  val isAvailable: Boolean = true,
  @SerialName("is_liked")
  val isLiked: Boolean = false,
  @SerialName("like_count")
  val likeCount: Int = 0,
  @SerialName("uuid")
  val uuid: String = "",
  @SerialName("video_uuid")
  val videoUuid: String? = null
)
