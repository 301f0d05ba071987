/*
 * Sends the "__RETRY" marker for the repository's story UUID and collects the reply without a
 * callback.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import com.velvoto.crucio.api.ZalreViaApi
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * 重试点击：重新获取剧情内容
 */
private suspend fun ZalreViaReaderFragment.retryClick() {
    ZalreViaApi.sendText(viewModel.repository.storyUuid, "__RETRY").collectFlow(null)
}
