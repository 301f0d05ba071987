/*
 * Passes each emitted value to the story activity's presenter as a Boolean flag; a null or
 * non-Boolean emission throws on the cast.
 */
package unnamed

import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.coroutines.flow.FlowCollector

class PresenterFlowCollector(@JvmField val activity: StoryActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        activity.presenter.onFlagChanged(value as Boolean)
    }
}
