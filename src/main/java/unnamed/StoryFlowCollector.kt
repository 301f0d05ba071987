/*
 * Each emitted balance refreshes the story adapter's content once the adapter is initialized; the
 * value itself is never read.
 */
package unnamed

import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.coroutines.flow.FlowCollector

class StoryFlowCollector(private val activity: StoryActivity) : FlowCollector<ProfileBalanceBean> {
    override suspend fun emit(value: ProfileBalanceBean) {
        val adapter = activity.presenter.viewComponent.storyAdapter
        if (adapter.initialized) {
            adapter.notifyContentChanged()
        }
    }
}
