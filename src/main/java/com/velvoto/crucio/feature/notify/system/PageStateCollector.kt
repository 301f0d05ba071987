/*
 * Turns each key string into the view model's cached PageKey, reusing it for an equal key and
 * invalidating it otherwise, then emits the result downstream.
 */
package com.velvoto.crucio.feature.notify.system

import com.velvoto.crucio.feature.notify.system.NotifySystemPageViewModel.PageKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 更新ViewModel状态并分发key
 */
class PageStateCollector(
    private val downstream: FlowCollector<PageKey?>,
    private val viewModel: NotifySystemPageViewModel
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val result = when {
            // An empty or null key clears the cache and emits null.
            value.isNullOrEmpty() -> {
                viewModel.sourceFactory?.invalidate()
                viewModel.sourceFactory = null
                null
            }

            else -> viewModel
                .sourceFactory
                ?.takeIf { it.key == value }
                ?: run {
                    // 键变化时释放旧的分页器
                    viewModel.sourceFactory?.invalidate()
                    // Runs when nothing is cached or the key changed: a cached "a" followed by "b"
                    // invalidates the "a" entry and stores PageKey("b").
                    PageKey(value).also { viewModel.sourceFactory = it }
                }
        }
        downstream.emit(result)
    }
}
