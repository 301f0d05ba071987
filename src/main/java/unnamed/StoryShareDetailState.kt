/*
 * Share screen state: an optional video url, the story, and its long and short image blocks.
 */
package unnamed

data class StoryShareDetailState(
    val shareVideoUrl: String?,
    val storyComposite: StoryComposite,
    val longImageDialogs: List<StoryBlock>,
    val shortImageDialogs: List<StoryBlock>,
)
