/*
 * Broadcasts follow changes, each a tag name with its subscribed flag, to every
 * TagFollowSyncViewModel, and hands the base class the tag name as its key.
 */
package com.velvoto.crucio.base.viewmodel.global

import android.util.Pair
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope

/**
 * Pair here is android.util.Pair, not kotlin.Pair, so first reads that class's public field.
 */
class TagFollowSyncViewModel : SyncObserverViewModel<Pair<String, Boolean>>({ it.first }, syncFlow) {
    companion object {
        private val syncFlow = MutableSharedFlow<Pair<String, Boolean>>()

        fun add(tagName: String, isTagSubscribed: Boolean) {
            MainCoroutineScope.launch {
                syncFlow.emit(Pair(tagName, isTagSubscribed))
            }
        }
    }
}
