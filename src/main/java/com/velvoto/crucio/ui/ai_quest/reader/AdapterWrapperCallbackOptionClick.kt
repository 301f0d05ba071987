/*
 * Sends "__OPTION:" plus the chosen option's UUID for the current story and collects the reply.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import com.velvoto.crucio.api.ZalreViaApi
import unnamed.UgcDialogOption
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * 选项点击：根据所选选项获取剧情更新，并滚动到底部
 */
private suspend fun ZalreViaReaderFragment.optionClick(option: UgcDialogOption) {
    // An option with UUID abc sends "__OPTION:abc".
    ZalreViaApi.sendText(viewModel.repository.storyUuid, "__OPTION:${option.uuid}").collectFlow {
        scrollToLatest()
    }
}
