package com.velvoto.crucio.ui.ai_quest.reader

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * 重试点击：重新获取剧情内容
 */
private suspend fun ZalreViaReaderFragment.retryClick() {
    // Retries by collecting a fresh flow from the repository.
    viewModel.repository.sendRetry().collectFlow()
}
