/*
 * Immutable pairing of a Tag with its subscriber count, compared by both fields.
 */
package follow

import app.model.tag.Tag

data class FollowTagModel(
    val tag: Tag,
    val subscribeCount: Int,
)
