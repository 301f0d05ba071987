/*
 * Turns each preflight response into the fragment's loaded flag and the download-video button's
 * visibility.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SharePreflightResponse

/**
 * 收集 preflight 结果，控制下载视频按钮可见性。
 */
class PanelVisibilityCollector(
    private val fragment: AiCharacterShareFragment
) : FlowCollector<SharePreflightResponse> {
    override suspend fun emit(value: SharePreflightResponse) {
        // A null hasShareVideo counts as false, which hides the button.
        fragment.loaded = value.hasShareVideo == true
        val binding = fragment.panelComponent.binding
        binding.downloadVideoView.visibility = if (fragment.loaded) View.VISIBLE else View.GONE
    }
}
