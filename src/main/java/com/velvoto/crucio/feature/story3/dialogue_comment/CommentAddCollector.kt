/*
 * Applies a new-comment event: it updates the dialogue, shows the tab for the comment's type, then
 * adds the comment.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment

import kotlinx.coroutines.flow.FlowCollector
import unnamed.VideoHighlightCommentEvent

class CommentAddCollector(
    private val fragment: Story3DialogueCommentTabFragment
) : FlowCollector<VideoHighlightCommentEvent> {
    override suspend fun emit(value: VideoHighlightCommentEvent) {
        fragment.viewModel.updateDialogue(value.dialogue)
        val composite = value.composite
        // Any content type other than "audio", including unknown ones, opens the comment tab.
        fragment.selectTab(if (composite.comment.content.type != "audio") "comment" else "audio", true)
        fragment.viewModel.addComment(composite)
    }
}
