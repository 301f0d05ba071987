/*
 * Forwards each Boolean emitted by a collected flow to the story presenter's update.
 */
package unnamed

import com.velvoto.crucio.feature.story.story.StoryActivity

import kotlinx.coroutines.flow.FlowCollector

class StoryPresenterCollector(val activity: StoryActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.presenter.update(value)
    }
}
