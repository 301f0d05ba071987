/*
 * Shows the comment tab's more button only when the collected story's author uuid equals the
 * signed-in user's id.
 */
package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentTabBinder
import kotlinx.coroutines.flow.FlowCollector

class StoryDialogCommentTabEmitter(
    private val fragment: StoryDialogCommentTabFragment
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val storyComposite = value as StoryComposite
        val tabBinder: StoryDialogCommentTabBinder = fragment.tabBinder
        // The binding may be null, in which case the safe calls skip the update and the emission
        // is ignored.
        tabBinder.binding?.moreView?.isVisible =
            storyComposite.author.uuid == AuthStore.account.userId
    }
}
