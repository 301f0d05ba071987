/*
 * Passes each StoryComposite the flow emits to the story activity's presenter, which opens that
 * story.
 */
package unnamed

import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.coroutines.flow.FlowCollector

class StoryEventCollector(val activity: StoryActivity) : FlowCollector<StoryComposite> {
    override suspend fun emit(value: StoryComposite) {
        activity.presenter.openStory(value)
    }
}
