/*
 * Sends the "__START" marker for the repository's story UUID and collects the reply without a
 * callback.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import com.velvoto.crucio.api.ZalreViaApi
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * 游戏开始：加载初始剧情数据
 */
private suspend fun ZalreViaReaderFragment.gameStart() {
    ZalreViaApi.sendText(viewModel.repository.storyUuid, "__START").collectFlow(null)
}
