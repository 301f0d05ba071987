/*
 * Describes the next recommended story after a chapter, with a mutable progress that equals
 * ignores.
 */
package app.story2

import app.discuss.StoryItem

data class NextRecommendModel(
    val storyComposite: StoryItem?,
    val isLastChapter: Boolean,
    val toBeContinued: Boolean,
) {
    var progress = 0

    override fun toString(): String {
        return "AIIFNextRecommendModel(storyComposite=$storyComposite, isLastChapter=$isLastChapter, toBeContinued=$toBeContinued)"
    }
}
