/*
 * On each emitted comment, shows the binding's moreView only when the comment user's uuid equals
 * AuthStore's current user uuid.
 */
package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentTabBinder
import kotlinx.coroutines.flow.FlowCollector

class StoryDialogueCommentTabVisibilityCollector(
    private val fragment: Story3DialogueCommentTabFragment
) : FlowCollector<CommentItemData?> {

    override suspend fun emit(value: CommentItemData?) {
        // Without a binding there is no view to update.
        val binding = (fragment.binder.value as Story3DialogueCommentTabBinder).binding ?: return

        binding.moreView.isVisible = value?.user?.uuid == AuthStore.instance.currentUserUuid
    }
}
