/*
 * Collects the comment list returned after a stick or unstick request, confirms with a toast, then
 * assigns that list to the fragment's comment adapter.
 */
package com.velvoto.crucio.feature.moment.detail

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ToastUtils

class StickCommentCollector(
    private val isStick: Boolean,
    private val fragment: MomentDetailPageFragment
) : FlowCollector<List<CommentWithUserBean>> {
    override suspend fun emit(value: List<CommentWithUserBean>) {
        // The constructor flag, not the list, picks the text: true gives stick_success, false
        // gives un_stick_success.
        ToastUtils.show(
            if (isStick) {
                App.application.getString(R.string.stick_success)
            } else {
                App.application.getString(R.string.un_stick_success)
            }
        )
        fragment.commentAdapter.data = value
    }
}
