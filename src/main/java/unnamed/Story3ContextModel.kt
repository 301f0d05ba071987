/*
 * Serializable bundle of a story with its collection, optional extended story, author and writers,
 * offering a display title and a conversion to StoryComposite.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.feature.story3.domain.Story3ContextModel")
data class Story3ContextModel(
    val story: Story,
    val collection: Collection2,
    val xstory: XStory?,
    val author: User?,
    val writers: List<User>,
) {
    val title: String
        get() {
            // Prefers a non-blank displayAuthorName, then a writer-count label when there is more
            // than one writer, and otherwise the author's display name or an empty string.
            return story.displayAuthorName?.takeIf {
                it.isNotBlank()
            } ?: if (story.writerCount > 1) {
                ComposeUtils.concatIntAndString(
                    story.writerCount, "共", "位作者"
                )
            } else {
                author?.displayName() ?: ""
            }
        }

    fun toStoryComposite(): StoryComposite? {
        // Returns null instead of building when author is null; writers is copied into a new
        // mutable list.
        return StoryComposite(
            story,
            xstory,
            collection,
            author ?: return null,
            writers.toMutableList(),
        )
    }
}
