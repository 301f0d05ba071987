/*
 * Pairs a recommended story item with a flag marking the last chapter.
 */
package story.reader

import app.discuss.StoryItem

data class NextRecommendModel(
    val storyComposite: StoryItem,
    val isLastChapter: Boolean
)
