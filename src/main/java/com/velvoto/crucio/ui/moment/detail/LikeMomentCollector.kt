/*
 * Copies each moment like result's count and liked flag onto the repository's current moment item,
 * then refreshes the adapter's like state; a result is ignored when no moment item is loaded.
 */
package com.velvoto.crucio.ui.moment.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LikeBean as LikeResult

class LikeMomentCollector(val fragment: MomentDetailPageFragment) : FlowCollector<LikeResult> {

    override suspend fun emit(value: LikeResult) {
        val momentItem = fragment.repository.getMomentItem()
        if (momentItem != null) {
            val moment = momentItem.moment
            moment.likeCount = value.likeCount
            moment.liked = value.liked
            fragment.adapter.updateLikeState(momentItem)
        }
    }
}
