/*
 * Sends the chosen option's uuid through sendCommand, then scrolls to the newest item.
 */
package com.velvoto.crucio.ui.ai_game.reader

import mb.AiGameOption

suspend fun AiGameReaderFragment.chooseOption(option: AiGameOption) {
    sendCommand(viewModelOf().repository.sendOption(option.uuid)) {
        scrollToLatest()
    }
}
