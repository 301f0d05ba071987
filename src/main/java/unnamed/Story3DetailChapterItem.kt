/*
 * List item pairing a chapter model with a current-story flag.
 */
package unnamed

data class Story3DetailChapterItem(
    val model: Story3ChapterModel,
    val isCurrentStory: Boolean
)
