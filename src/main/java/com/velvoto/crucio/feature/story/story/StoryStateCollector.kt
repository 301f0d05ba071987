/*
 * Collects detail actions for a StoryActivity and opens or closes its story detail view, passing
 * each action's immediately flag through.
 */
package com.velvoto.crucio.feature.story.story

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.StoryDetailAction

class StoryStateCollector(
    @JvmField val activity: StoryActivity
) : FlowCollector<StoryDetailAction> {
    override suspend fun emit(value: StoryDetailAction) {
        when (value) {
            is StoryDetailAction.OpenDetail -> {
                activity.presenter.delegates.topBinLayouts.hide();
                activity.toggleStoryDetail(true, value.immediately);
                // The follow-up work is launched in the lifecycle scope, so emit returns without
                // waiting for it.
                activity.lifecycleScope.launch {
                    activity.runAfterDetailOpened();
                }
            }

            is StoryDetailAction.CloseDetail -> {
                activity.toggleStoryDetail(false, value.immediately);
            }
        }
    }
}
