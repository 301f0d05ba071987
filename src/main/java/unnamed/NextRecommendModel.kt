/*
 * Pairs a StoryComposite with a last-chapter flag; it is not marked serializable.
 */
package unnamed

data class NextRecommendModel(
    val storyComposite: StoryComposite,
    val isLastChapter: Boolean,
)
