/*
 * Flow collector that, for each value the tag follow request emits, records the tag's new follow
 * state in GlobalTagFollowObserverViewModel, then calls the success callback.
 */
package com.velvoto.crucio.ui.follow.tag

import com.velvoto.crucio.base.viewmodel.GlobalTagFollowObserverViewModel
import kotlinx.coroutines.flow.FlowCollector

class FollowTagCollector(
    private val tagName: String,
    private val targetState: Boolean,
    private val onSuccess: (Boolean) -> Unit
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        GlobalTagFollowObserverViewModel.add(tagName, targetState)
        onSuccess(targetState)
    }
}
