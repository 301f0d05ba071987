/*
 * Opens the UGC detail screen for each received UgcCollection via UgcJumpHelper, then finishes the
 * hosting activity.
 */
package com.velvoto.crucio.ui.others

import kotlinx.coroutines.flow.FlowCollector
import ugcmodel.UgcCollection
import ugcjump.UgcJumpHelper
import com.velvoto.crucio.feature.others.CommonJumpActivity

class UgcDetailJumpCollector(
    private val activity: CommonJumpActivity,
) : FlowCollector<UgcCollection> {
    override suspend fun emit(value: UgcCollection) {
        jumpToUgcDetail(value)
    }

    /**
     * The activity is finished only after UgcJumpHelper.jump returns without throwing.
     */
    suspend fun jumpToUgcDetail(ugcCollection: UgcCollection) {
        UgcJumpHelper.jump(activity, ugcCollection, 8)
        activity.finish()
    }
}
