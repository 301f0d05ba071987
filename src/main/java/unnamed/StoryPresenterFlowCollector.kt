/*
 * On each emitted signal, shows the activity's loading state and then asks its presenter to
 * reload.
 */
package unnamed

import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.coroutines.flow.FlowCollector

class StoryPresenterFlowCollector(
    private val activity: StoryActivity
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        activity.showLoading(true)
        activity.presenter.reload()
    }
}
