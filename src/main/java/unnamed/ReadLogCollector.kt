package unnamed

import com.velvoto.crucio.feature.story3.green_mode.Story3GreenReaderViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the green reader's read-log request: once the server has taken the log, the logged
 * index becomes the reader's lastReadIndex (a failed request emits nothing, so it stays).
 */
class ReadLogCollector(
    private val model: Story3GreenReaderViewModel,
    private val lastIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        model.lastReadIndex = lastIndex
    }
}
