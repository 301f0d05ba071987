/*
 * Forwards each emitted story composite to the activity's presenter to show; the presenter is read
 * again from the activity on every emission.
 */
package unnamed

import com.velvoto.crucio.feature.story.basicmode.AppBasicModeStoryActivity
import com.velvoto.crucio.feature.story.greenstory.GreenStoryPresenter
import kotlinx.coroutines.flow.FlowCollector

class BasicModeStoryCollector(val activity: AppBasicModeStoryActivity) : FlowCollector<StoryComposite> {

    override suspend fun emit(value: StoryComposite) {
        val presenter: GreenStoryPresenter = activity.presenter
        presenter.showStory(value)
    }
}
