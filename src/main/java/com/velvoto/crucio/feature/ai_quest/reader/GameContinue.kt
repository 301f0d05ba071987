/*
 * Sends the "__CONTINUE" command for the current story id and collects the reply with no callback.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import com.velvoto.crucio.api.ZalreViaApi

internal suspend fun ZalreViaReaderFragment.gameContinue() {
    val sid = viewModel.repository.storyUuid
    ZalreViaApi.sendText(sid, "__CONTINUE").collectFlow(null)
}
