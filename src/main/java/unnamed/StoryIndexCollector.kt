/*
 * Forwards each index a flow emits to the story view model's index state, then moves the story
 * adapter to that index.
 */
package unnamed

import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter
import kotlinx.coroutines.flow.FlowCollector

class StoryIndexCollector(private val activity: StoryActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // This runs before the adapter check, so the state is updated even when the index repeats.
        activity.storyViewModel.indexState().update(value)
        val adapter: StoryAdapter = activity.presenter.storyComponent.adapter
        // Only refresh the adapter when the index actually changes
        synchronized(adapter) {
            if (adapter.currentIndex != value) {
                adapter.currentIndex = value
                adapter.notifyDataSetChanged()
            }
        }
    }
}
