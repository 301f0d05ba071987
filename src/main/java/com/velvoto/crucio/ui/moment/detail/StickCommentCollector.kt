/*
 * Handles the result of sticking or unsticking a comment: it shows a matching success toast, then
 * passes the returned string list to the comment adapter.
 */
package com.velvoto.crucio.ui.moment.detail

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ToastHelper as ToastUtil

class StickCommentCollector(
    private val isSticky: Boolean,
    private val fragment: MomentDetailPageFragment
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) = onStickResult(value)

    suspend fun onStickResult(list: List<String>) {
        val context = App.context
        // When isSticky is true, this picks moment_sticky_success; when it is false, it picks
        // moment_cancel_sticky_success.
        ToastUtil.show(context.getString(if (isSticky) R.string.moment_sticky_success else R.string.moment_cancel_sticky_success))
        fragment.commentAdapter.updateStickyComments(list)
    }
}
