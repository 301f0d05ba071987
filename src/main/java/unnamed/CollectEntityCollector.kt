package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The quest reader's subscribe state (ZalreViaViewModel.collectedFlow, emitted after a subscribe
 * toggle): the toolbar's subscribe button shows only while the collection is not subscribed, as
 * the toolbar's first binding sets it.
 */
class CollectEntityCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.toolbarLayout.subscribeView.isVisible = !value
    }
}
