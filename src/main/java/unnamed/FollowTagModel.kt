/*
 * Holds a tag with its subscribe count; instances compare by both fields.
 */
package unnamed

data class FollowTagModel(
    val tag: TagBean,
    val subscribeCount: Int
)
