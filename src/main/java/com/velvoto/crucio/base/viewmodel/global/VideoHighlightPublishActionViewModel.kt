/*
 * Carries whole highlight items to publish, not uuids, through one companion-held flow that every
 * instance passes to ActionObserverViewModel.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.HighlightItem
import unnamed.MainCoroutineScope

/**
 * 视频高光片段发布
 */
class VideoHighlightPublishActionViewModel : ActionObserverViewModel<HighlightItem>(
    publishFlow
) {
    companion object {
        private val publishFlow = MutableSharedFlow<HighlightItem>()

        /**
         * Callable from code outside coroutines; the item is emitted later on MainCoroutineScope,
         * and collectors that subscribe afterwards never see it.
         */
        fun add(composite: HighlightItem) {
            MainCoroutineScope.launch {
                publishFlow.emit(composite)
            }
        }
    }
}
