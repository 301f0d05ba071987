/*
 * Requests share preflight on the IO dispatcher and hands each response to a collector that shows
 * or hides the download-video button.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot

import com.velvoto.crucio.api.ShareApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import unnamed.SharePreflightResponse

/**
 * 加载分享预检，控制下载视频按钮可见性。
 */
suspend fun AiCharacterShareFragment.fetchPreflight() {
    // Errors are only printed, so a failed preflight emits nothing and the button's visibility
    // stays as it was.
    ShareApi.preflight("ai_ugc_story", "ai_character", _aiCharacter.uuid)
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        // PreflightFlow is typed Flow<Any?>; its collector only emits SharePreflightResponse.
        .filterIsInstance<SharePreflightResponse>()
        .collect(PanelVisibilityCollector(this@fetchPreflight))
}
