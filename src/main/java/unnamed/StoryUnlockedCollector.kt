package unnamed

import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * A story unlocked elsewhere (AppEvents.StoryEvents.storyUnlockedFlow): when it is the story this
 * activity shows, its unlock state is fetched again.
 */
class StoryUnlockedCollector(private val activity: StoryActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value != activity.storyViewModel.repository.storyUuid) return
        activity.storyViewModel.unlockStoryRefresh()
    }
}
