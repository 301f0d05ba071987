/*
 * Holds one page of video highlight drafts, plus the users, collections, stories and videos they
 * reference, all decoded together.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Page data is read from the draft-uuids key, and every absent key falls back to an empty page or
 * empty list.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.video_highlight_draft.VideoHighlightDraftPageResponse")
data class VideoHighlightDraftPageResponse(
    @SerialName("story_highlight_draft_uuids")
    val page: PageBean = PageBean(),
    @SerialName("story_highlight_drafts")
    val drafts: List<VideoHighlightDraftBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    val collections: List<CollectionBean> = emptyList(),
    val stories: List<StoryBean> = emptyList(),
    val videos: List<VideoBean> = emptyList()
)
