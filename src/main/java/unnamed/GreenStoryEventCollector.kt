/*
 * Forwards each StoryComposite collected from a flow to the activity's presenter through
 * showStory, on the collecting coroutine.
 */
package unnamed

import com.velvoto.crucio.feature.story.greenstory.GreenStoryActivity
import kotlinx.coroutines.flow.FlowCollector

class GreenStoryEventCollector(
    @JvmField val activity: GreenStoryActivity
) : FlowCollector<StoryComposite> {
    override suspend fun emit(value: StoryComposite) {
        activity.presenter.showStory(value)
    }
}
