/*
 * Joins one video highlight with its author, story, collection and video into a single
 * serializable value. It is built by following uuid links through keyed stores. resolve returns
 * null as soon as any link is missing, so a non-null result always has all five parts.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.video_highlight.internal.VideoHighlightComposite")
data class VideoHighlightComposite(
    val highlight: VideoHighlight,
    val author: User,
    val story: Story,
    val collection: StoryCollection,
    val video: Video
) {
    companion object {
        fun resolve(
            key: String,
            highlightStore: LinkedHashMap<String, VideoHighlight>,
            seriesStore: LinkedHashMap<String, Story>,
            collectionStore: LinkedHashMap<String, StoryCollection>,
            userStore: LinkedHashMap<String, User>,
            videoStore: LinkedHashMap<String, Video>
        ): VideoHighlightComposite? {
            val highlight = highlightStore[key] ?: return null
            val author = userStore[highlight.authorUuid] ?: return null
            val series = seriesStore[highlight.storyUuid] ?: return null
            // The collection is found through the story's collectionUuid rather than from the
            // highlight, so a missing story also stops the lookup before the collection is
            // reached.
            val collection = collectionStore[series.collectionUuid] ?: return null
            val video = videoStore[highlight.videoUuid] ?: return null
            return VideoHighlightComposite(highlight, author, series, collection, video)
        }
    }
}
