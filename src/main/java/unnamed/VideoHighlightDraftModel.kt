/*
 * Serializable highlight draft: story, characters and collection are required, dialogs default to
 * an empty list, and draft and video default to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.feature.video_highlight.ugc.domain.VideoHighlightDraftModel")
data class VideoHighlightDraftModel(
    val story: StoryBean,
    val characters: List<CharacterBean>,
    val dialogs: List<DialogBean> = emptyList(),
    val collection: CollectionBean,
    val draft: VideoHighlightDraftBean? = null,
    val video: VideoBean? = null
)
