package com.velvoto.crucio.ui.follow.tag

import com.velvoto.crucio.api.TagApi
import com.velvoto.crucio.base.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper

/**
 * The follow button's request for a tag: [targetState] true follows [tagName], false unfollows.
 * On success every screen learns the new state (FollowTagCollector) and [onDone] lets the button
 * redraw; errors are toasted.
 */
internal suspend fun performFollowAction(tagName: String, targetState: Boolean, onDone: () -> Unit) {
    TagApi.subscribe(tagName, targetState)
        .flowOn(Dispatchers.IO)
        .catchApiError { ToastHelper.show(it) }
        .collect(FollowTagCollector(tagName, targetState) { onDone() })
}
