package unnamed

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The quest reader's toast event (ZalreViaViewModel.toastEvent, emitted once a subscribe toggle
 * succeeded): the collection's new subscribe state is told.
 */
class ToastEventCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val subscribed = fragment.viewModel.repository.composite.collection.isSubscribed
        ToastUtils.showToast(if (subscribed) "已收藏" else "已取消收藏")
    }
}
