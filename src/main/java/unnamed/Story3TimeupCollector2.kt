/*
 * Shows either the subscribe view or the done view of the time-up dialog for each emitted state,
 * and never both at once.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.feature.story3.reader.Story3ReaderActionViewModel
import com.velvoto.crucio.feature.story3.timeup.Story3TimeupDialog
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3CollectionModel as Story3DetailAboutState

class Story3TimeupCollector2(
    private val dialog: Story3TimeupDialog
) : FlowCollector<Story3DetailAboutState> {
    override suspend fun emit(value: Story3DetailAboutState) {
        val n = dialog.viewModel.nextStoryContext
        val r = dialog.contextLazy.value as Story3ReaderActionViewModel?
        val t = value
        // True only when a reader action view model exists, the next story's collection uuid
        // equals the emitted one, and that collection is not subscribed. A null next-story context
        // or collection makes the left side of the comparison null.
        val z = r != null && n?.collection?.uuid == t.collection.uuid && !t.collection.isSubscribed
        with(dialog.binding.subscribeView) {
            visibility = if (z) View.VISIBLE else View.GONE
        }
        with(dialog.binding.doneView) {
            visibility = if (z) View.GONE else View.VISIBLE
        }
    }
}
