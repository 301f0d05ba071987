/*
 * Deserializes a video highlight draft reply: the draft uuid, its drafts, and side lists of
 * referenced users, collections, stories, dialogs and videos; absent keys yield empty values.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.video_highlight_draft.VideoHighlightDraftResponse")
data class VideoHighlightDraftResponse(
  @SerialName("story_highlight_draft_uuid")
  val draftUuid: String = "",
  @SerialName("story_highlight_drafts")
  val drafts: List<VideoHighlightDraftBean> = listOf(),
  val users: List<UserBean> = listOf(),
  val collections: List<CollectionBean> = listOf(),
  val stories: List<StoryBean> = listOf(),
  val xstories: List<XStoryBean> = listOf(),
  val dialogs: List<DialogBean> = listOf(),
  val videos: List<VideoBean> = listOf()
)
