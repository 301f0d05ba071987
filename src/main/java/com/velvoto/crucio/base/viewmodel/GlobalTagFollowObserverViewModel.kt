/*
 * Broadcasts tag-follow changes through one static shared flow that every instance hands to
 * SyncObserverViewModel, with the tag name as the key.
 */
package com.velvoto.crucio.base.viewmodel

import android.util.Pair
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppScope

class GlobalTagFollowObserverViewModel : SyncObserverViewModel<Pair<String, Boolean>>(::extractKey, flow) {
    companion object {
        private val flow = MutableSharedFlow<Pair<String, Boolean>>()

        private fun extractKey(pair: Pair<String, Boolean>) = pair.first

        /**
         * @param tagName 标签名
         * @param isTagSubscribed 是否订阅过
         */
        fun add(tagName: String, isTagSubscribed: Boolean, scope: CoroutineScope = AppScope) {
            // The tag name and flag are wrapped into one pair and emitted in a launched coroutine.
            scope.launch { flow.emit(Pair(tagName, isTagSubscribed)) }
        }
    }
}
