/*
 * Decodes an author's comments; the comment_uuid key maps to authorSaysUuid, and absent keys
 * default to empty.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.story.StoryAuthorSaysResponse")
data class StoryAuthorSaysResponse(
    @SerialName("comment_uuid")
    val authorSaysUuid: String = "",
    val comments: List<Comment> = emptyList(),
)
