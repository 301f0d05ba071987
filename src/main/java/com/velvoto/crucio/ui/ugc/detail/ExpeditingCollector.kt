package com.velvoto.crucio.ui.ugc.detail

import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ToastHelper as ToastUtil
import unnamed.UgcStoryBean as UgcStory
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

/**
 * Shows the expedited toast first, then emits the refetched story to storyFlow, so the message
 * appears before observers update.
 */
class ExpeditingCollector(
    private val viewModel: UgcDetailViewModel,
) : FlowCollector<UgcStory> {
    override suspend fun emit(value: UgcStory) {
        ToastUtil.showToast(R.string.ugc_has_been_expedited)
        viewModel.storyFlow.emit(value)
    }
}
