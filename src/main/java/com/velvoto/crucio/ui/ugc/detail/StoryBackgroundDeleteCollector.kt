/*
 * Flow collector bound to one story UUID at construction; each emission makes the view model
 * refresh that story, passing the stored UUID.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

class StoryBackgroundDeleteCollector(
    private val viewModel: UgcDetailViewModel,
    private val storyUuid: String
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.refreshUgcStory(storyUuid)
    }
}
