package com.velvoto.crucio.ui.ai_quest.reader

import model.AiGameOption
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * 选项点击：根据所选选项获取剧情更新，并滚动到底部
 */
private suspend fun ZalreViaReaderFragment.optionClick(option: AiGameOption) {
    // Scrolling runs inside the collect block, so it only happens once the option's update
    // arrives.
    viewModel.repository.sendOption(option.uuid).collectFlow {
        scrollToLatest()
    }
}
