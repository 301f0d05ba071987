/*
 * Passes the repository's start request to sendCommand, with no follow-up block.
 */
package com.velvoto.crucio.ui.ai_game.reader

suspend fun AiGameReaderFragment.startGame() {
    sendCommand(viewModelOf().repository.sendStart())
}
