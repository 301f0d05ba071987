/*
 * Forwards each emitted list to the activity's onStoryListChanged in a new lifecycleScope
 * coroutine, so emit returns without waiting for it.
 */
package com.velvoto.crucio.feature.story.story

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// 在 lifecycleScope 中处理收到的列表
class StoryListCollector(
    private val activity: StoryActivity
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        activity.lifecycleScope.launch {
            activity.onStoryListChanged(value)
        }
    }
}
