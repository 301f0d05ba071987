/*
 * Receives each story emitted after expediting, shows a success toast, then forwards the story to
 * the view model's storyFlow.
 */
package com.velvoto.crucio.feature.ugc.detail

import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ToastUtils
import unnamed.UgcStoryBean

class ExpeditingCollector(private val viewModel: UgcDetailViewModel) : FlowCollector<UgcStoryBean> {
    override suspend fun emit(value: UgcStoryBean) {
        ToastUtils.showToastFromResource(R.string.publish_expediting_success)
        viewModel.storyFlow.emit(value)
    }
}
