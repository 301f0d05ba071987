/*
 * Sends the "__CONTINUE" marker for the repository's story UUID and collects the reply without a
 * callback.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import com.velvoto.crucio.api.ZalreViaApi
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * 继续游戏：继续当前剧情
 */
private suspend fun ZalreViaReaderFragment.gameContinue() {
    ZalreViaApi.sendText(viewModel.repository.storyUuid, "__CONTINUE").collectFlow(null)
}
