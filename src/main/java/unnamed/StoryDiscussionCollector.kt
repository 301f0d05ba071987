/*
 * Copies the collection uuid of each emitted StoryComposite into the fragment's discussion view
 * model. When the uuid is new, it also sets the discussion type back to "normal"; when the uuid is
 * unchanged, it writes nothing.
 */
package unnamed

import com.velvoto.crucio.feature.story.storydetail.discussion.StoryDiscussionFragment
import kotlinx.coroutines.flow.FlowCollector

class StoryDiscussionCollector(
    private val fragment: StoryDiscussionFragment,
) : FlowCollector<StoryComposite> {
    override suspend fun emit(value: StoryComposite) {
        // The view model is read from the fragment on every emit rather than stored in this
        // collector.
        val viewModel = fragment.discussViewModel
        val collectionUuid = value.collection.uuid
        // The discussion type is reset only when the collection actually changes
        if (viewModel.collectionUuid.value != collectionUuid) {
            viewModel.collectionUuid.value = collectionUuid
            viewModel.discussionType.value = "normal"
        }
    }
}
