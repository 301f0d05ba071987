/*
 * Next recommended story with chapter flags; body-declared position is excluded from equals and
 * copy.
 */
package unnamed

data class AIIFNextRecommendModel(
    val storyComposite: StoryComposite?,
    val isLastChapter: Boolean,
    val toBeContinued: Boolean
) {
    var position: Int = 0
}
