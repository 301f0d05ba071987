package unnamed

import com.velvoto.crucio.feature.story.greenstory.GreenStoryPresenter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the app's audio play state for the green reader: each change redraws the dialog list,
 * so the audio rows show the current play state (as the feature reader's presenter does).
 */
class ReadLogAction(private val presenter: GreenStoryPresenter) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        presenter.adapter.notifyDataSetChanged()
    }
}
