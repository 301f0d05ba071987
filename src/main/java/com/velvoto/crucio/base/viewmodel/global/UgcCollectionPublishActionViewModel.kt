/*
 * Broadcasts a story uuid as an action to every UgcCollectionPublishActionViewModel, giving
 * ActionObserverViewModel the shared flow with no key function.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope

/**
 * storyUuid
 */
class UgcCollectionPublishActionViewModel : ActionObserverViewModel<String>(actionFlow) {
    companion object {
        private val actionFlow = MutableSharedFlow<String>()

        /**
         * emit suspends until current collectors take the value, so it runs in a launched
         * coroutine.
         */
        fun add(storyUuid: String) {
            MainCoroutineScope.launch {
                actionFlow.emit(storyUuid)
            }
        }
    }
}
