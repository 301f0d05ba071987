package unnamed

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The quest reader's error event (ZalreViaViewModel.errorEvent, emitted when loading the reset
 * preflight options failed): the user is told the request did not go through.
 */
class ErrorEventCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (!fragment.isAdded) return
        ToastUtils.showToast("加载失败，请稍后重试")
    }
}
