package unnamed

import androidx.paging.LoadState
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import kotlinx.coroutines.flow.FlowCollector

/**
 * Load errors of the moment detail's comment pager: toasted only when comments are already on
 * screen (count above zero); with none, the empty view shows the error.
 */
object MomentStateCollector : FlowCollector<Pair<LoadState.Error, Int>> {
    override suspend fun emit(value: Pair<LoadState.Error, Int>) {
        val (error, count) = value
        ApiErrorHandler.instance.handleError(error.error) { message ->
            if (count > 0) {
                ToastUtils.showToast(message as CharSequence)
            }
        }
    }
}
