package com.velvoto.crucio.base.viewmodel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide signals shared across screens: a chat that changed (a sent dialog, a group edit)
 * asks the ai chat list to refresh.
 */
object AppViewModels {
    private val chatListRefreshFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Collected by the screens that show the ai chat list; there is no replay. */
    val chatListRefresh: SharedFlow<Unit> = chatListRefreshFlow.asSharedFlow()

    fun notifyChatListRefresh() {
        chatListRefreshFlow.tryEmit(Unit)
    }
}
