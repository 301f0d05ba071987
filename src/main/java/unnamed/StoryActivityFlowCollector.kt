/*
 * Passes each emitted flow value to the story presenter's delegate as an Int, truncating
 * fractions, and throws when the value is not a Number.
 */
package unnamed

import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.coroutines.flow.FlowCollector

class StoryActivityFlowCollector(
    val activity: StoryActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        activity.presenter.delegate.onValueChanged((value as Number).toInt())
    }
}
