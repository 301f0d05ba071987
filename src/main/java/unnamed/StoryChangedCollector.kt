package unnamed

import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reloads the reader with a story changed elsewhere (AppEvents.StoryEvents.storyChangedFlow) when it
 * is the story this activity shows; other stories are ignored.
 */
class StoryChangedCollector(private val activity: StoryActivity) : FlowCollector<StoryComposite> {
    override suspend fun emit(value: StoryComposite) {
        if (value.story.uuid != activity.storyViewModel.repository.storyUuid) return
        activity.storyViewModel.showStory(value)
    }
}
