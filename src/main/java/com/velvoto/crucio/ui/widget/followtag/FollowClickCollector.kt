/*
 * Handles each value emitted by a tag subscribe request by passing the tag and its new state to
 * GlobalTagFollowObserverViewModel, then to the presenter so the view redraws.
 */
package com.velvoto.crucio.ui.widget.followtag

import com.velvoto.crucio.base.viewmodel.GlobalTagFollowObserverViewModel
import kotlinx.coroutines.flow.FlowCollector

class FollowClickCollector(
    private val tag: String,
    private val isTagSubscribed: Boolean,
    private val presenter: FollowTagPresenter,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        GlobalTagFollowObserverViewModel.add(tag, isTagSubscribed)
        presenter.updateState(tag, isTagSubscribed)
    }

}
