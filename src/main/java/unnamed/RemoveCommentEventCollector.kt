package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * The remove-comment screen's messages (what is missing, or why the delete failed) as toasts.
 */
object RemoveCommentEventCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        ToastUtils.showToast(value)
    }
}
