package unnamed

import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Once a tab's page is in the container, the bottom bar follows it: the comment bar for the
 * comment tab, the record bar for the audio tab (the merged bottom-bar case ActionDispatcher2 24,
 * which takes the tab, the story and the dialog). Nothing changes before the story is loaded or
 * while the bottom bar has no view.
 */
class TabShowCollector(private val fragment: StoryDialogCommentTabFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val story = fragment.storyViewModel.storyCompositeFlow.value ?: return
        val binding = fragment.bottomBarBinder.binding ?: return
        ActionDispatcher2(value, story, fragment.tabViewModel.dialog, 24.toByte()).invoke(binding)
    }
}
