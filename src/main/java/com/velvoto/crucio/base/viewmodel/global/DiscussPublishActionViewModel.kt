/*
 * Tells DiscussPublishActionViewModel instances that a discussion was published, packing the
 * composite, collection uuid and author-only flag into one DiscussPublishModel per event, sent
 * through a single companion flow that all instances share.
 */
package com.velvoto.crucio.base.viewmodel.global

import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import unnamed.DiscussComposite
import unnamed.MainCoroutineScope

/**
 * 发布讨论后的操作通知
 */
class DiscussPublishActionViewModel : ActionObserverViewModel<DiscussPublishActionViewModel.Companion.DiscussPublishModel>(publishFlow) {
    companion object {
        private val publishFlow = MutableSharedFlow<DiscussPublishModel>()

        fun add(composite: DiscussComposite, collectionUuid: String, isAuthorOnly: Boolean) {
            // Launching in MainCoroutineScope keeps add non-suspending, so callers outside a
            // coroutine can use it; the emit happens later, not before add returns.
            MainCoroutineScope.launch {
                publishFlow.emit(DiscussPublishModel(composite, collectionUuid, isAuthorOnly))
            }
        }

        data class DiscussPublishModel(val composite: DiscussComposite, val collectionUuid: String, val isAuthorOnly: Boolean)
    }
}
