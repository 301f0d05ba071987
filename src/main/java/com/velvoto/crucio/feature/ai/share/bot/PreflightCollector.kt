package com.velvoto.crucio.feature.ai.share.bot

import unnamed.SharePreflightResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * The share preflight's answer (ShareApi.preflight emits SharePreflightResponse under Any?): the
 * video download entry of the panel is offered only when the preflight has a share video.
 */
class PreflightCollector(
        private val fragment: AiCharacterShareFragment
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        onPreflightResult(value as SharePreflightResponse)
    }

    private fun onPreflightResult(result: SharePreflightResponse) {
        // A null flag counts as no share video, so the entry stays hidden unless the preflight
        // offers one.
        fragment.panelComponent.setDownloadVideoVisible(result.hasShareVideo == true)
    }
}
