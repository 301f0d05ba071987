package unnamed

import androidx.paging.LoadState
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a pager's load errors (error, loaded count) for a comment page: the message is toasted
 * only when some items are already shown (DispatchFunction case 0); with nothing loaded the empty
 * view carries the error.
 */
object ErrorStateCollector : FlowCollector<Pair<LoadState.Error, Int>> {
    override suspend fun emit(value: Pair<LoadState.Error, Int>) {
        ErrorMessageHelper.handleError(value.first.error, DispatchFunction(value.second, 0.toByte()) as (String) -> Unit)
    }
}
