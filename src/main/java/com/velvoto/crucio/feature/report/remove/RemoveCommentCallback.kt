/*
 * Returns a handler for a comment uuid that either removes a reply or calls onCommentRemoved,
 * depending on type.
 */
package com.velvoto.crucio.feature.report.remove

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun RemoveCommentCallback(
    viewModel: RemoveComment2ViewModel,
    type: Byte
): (String) -> Unit {
    return { uuid ->
        when (type) {
            0.toByte() -> {
                viewModel.removeDialogVisible.value = false
                // Type 0 hides the remove dialog before running the suspending removal in the view
                // model's scope.
                viewModel.viewModelScope.launch {
                    viewModel.removeReplyComment(uuid)
                }
            }
            else -> viewModel.onCommentRemoved(uuid)
        }
    }
}
