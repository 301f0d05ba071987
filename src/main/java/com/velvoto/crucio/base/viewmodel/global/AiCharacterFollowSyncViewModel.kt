/*
 * Broadcasts app-wide follow or unfollow changes for AI characters as tag-name and flag pairs
 * through one flow held in the companion object. Every instance hands that same flow to
 * SyncObserverViewModel, keyed by the pair's first element.
 */
package com.velvoto.crucio.base.viewmodel.global

import android.util.Pair
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope

/**
 * AI 角色关注/取关的全局同步 ViewModel
 * 使用 Pair<tagName, followed> 来传递关注状态变化
 *
 * 使用示例：
 * - 关注时：AiCharacterFollowSyncViewModel.add(tagName, true)
 * - 取关时：AiCharacterFollowSyncViewModel.add(tagName, false)
 */
class AiCharacterFollowSyncViewModel : SyncObserverViewModel<Pair<String, Boolean>>({ it.first }, syncFlow) {
    companion object {
        /**
         * Created with default settings, so it keeps no replay or buffer and a pair emitted while
         * nothing collects is lost.
         */
        private val syncFlow = MutableSharedFlow<Pair<String, Boolean>>()

        fun add(tagName: String, followed: Boolean) {
            MainCoroutineScope.launch {
                syncFlow.emit(Pair(tagName, followed))
            }
        }
    }
}
