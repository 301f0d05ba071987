/*
 * Broadcasts follow-state changes, each a tag name and a followed flag, through one shared flow
 * kept in the companion, so every instance of this view model gets the same stream, keyed by tag
 * name.
 */
package com.velvoto.crucio.base.viewmodel

import android.util.Pair
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope

class GlobalAiCharacterFollowUpdatedViewModel : SyncObserverViewModel<Pair<String, Boolean>>(::getTagName, updateFlow) {
    companion object {
        /**
         * There is no replay or buffer, so emit suspends until the current subscribers take the
         * value, and a value emitted with no subscriber is dropped.
         */
        private val updateFlow = MutableSharedFlow<Pair<String, Boolean>>()

        private fun getTagName(value: Pair<String, Boolean>): String = value.first

        /**
         * The emit runs in a launched coroutine, so callers need not suspend.
         */
        fun add(tagName: String, followed: Boolean, scope: CoroutineScope = AppScope) {
            scope.launch {
                updateFlow.emit(Pair(tagName, followed))
            }
        }
    }


}
