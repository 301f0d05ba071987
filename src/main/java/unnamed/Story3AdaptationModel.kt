/*
 * Immutable data class holding an AdaptationBean together with its CommentItemData context.
 */
package unnamed

data class Story3AdaptationModel(
    val adaptation: AdaptationBean,
    val storyContext: CommentItemData
)
